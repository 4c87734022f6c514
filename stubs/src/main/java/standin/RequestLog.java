// Stand-in, not the real server: part of the stand-in server playing every outside server. Keeps every
// request the stand-in receives (method, path, query, body) so tests can see what the service sent;
// read with GET /_stub/requests[?path=...]. The answer reaches the caller only once its request is kept.
package standin;

import com.alibaba.fastjson.JSONObject;
import org.springframework.stereotype.Component;
import org.springframework.web.filter.OncePerRequestFilter;
import org.springframework.web.util.ContentCachingRequestWrapper;
import org.springframework.web.util.ContentCachingResponseWrapper;

import javax.servlet.FilterChain;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.time.LocalDateTime;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import static standin.StandInData.map;

@Component
public class RequestLog extends OncePerRequestFilter {

    final List<JSONObject> requests = new CopyOnWriteArrayList<>();

    @Override
    protected void doFilterInternal(HttpServletRequest request, HttpServletResponse response, FilterChain chain)
            throws ServletException, IOException {
        ContentCachingRequestWrapper wrapped = new ContentCachingRequestWrapper(request);
        ContentCachingResponseWrapper answer = new ContentCachingResponseWrapper(response);
        try {
            chain.doFilter(wrapped, answer);
        } finally {
            if (!request.getRequestURI().startsWith("/_stub/")) {
                requests.add(map("method", request.getMethod(), "path", request.getRequestURI(),
                        "query", request.getQueryString(),
                        "body", new String(wrapped.getContentAsByteArray(), StandardCharsets.UTF_8),
                        "time", LocalDateTime.now().toString()));
            }
            answer.copyBodyToResponse();
        }
    }
}
