// Stand-in, not the real server: the stand-in server's own endpoints for tests, /_stub/requests
// (what the service sent to the outside servers, oldest first).
package standin;

import com.alibaba.fastjson.JSONObject;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

import java.util.List;
import java.util.stream.Collectors;

@RestController
public class StubController {

    private final RequestLog log;

    public StubController(RequestLog log) {
        this.log = log;
    }

    @GetMapping("/_stub/requests")
    public List<JSONObject> requests(@RequestParam(value = "path", required = false) String path) {
        return log.requests.stream().filter(r -> path == null || path.equals(r.getString("path"))).collect(Collectors.toList());
    }
}
