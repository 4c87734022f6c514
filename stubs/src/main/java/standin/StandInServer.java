// Stand-in, not the real server: one small Spring Boot app that plays every outside server of the
// appointment service (HIS gateway, user centre, card service, doctor-user service, payment platform,
// bill/refund services, push services), with in-memory state seeded from standin/data.json.
// It imports only the web auto-configuration (with HttpEncoding: bodies are read and written as UTF-8)
// and reads no application.yml (spring.config.name=standin), so it can also run inside the service's
// test JVM. Run: main (port --server.port or 18090), or start(port).
package standin;

import org.springframework.boot.SpringBootConfiguration;
import org.springframework.boot.autoconfigure.ImportAutoConfiguration;
import org.springframework.boot.autoconfigure.http.HttpMessageConvertersAutoConfiguration;
import org.springframework.boot.autoconfigure.jackson.JacksonAutoConfiguration;
import org.springframework.boot.autoconfigure.web.servlet.DispatcherServletAutoConfiguration;
import org.springframework.boot.autoconfigure.web.servlet.HttpEncodingAutoConfiguration;
import org.springframework.boot.autoconfigure.web.servlet.ServletWebServerFactoryAutoConfiguration;
import org.springframework.boot.autoconfigure.web.servlet.WebMvcAutoConfiguration;
import org.springframework.boot.builder.SpringApplicationBuilder;
import org.springframework.context.ConfigurableApplicationContext;
import org.springframework.context.annotation.ComponentScan;

@SpringBootConfiguration
@ImportAutoConfiguration({ServletWebServerFactoryAutoConfiguration.class, DispatcherServletAutoConfiguration.class,
        WebMvcAutoConfiguration.class, HttpMessageConvertersAutoConfiguration.class, JacksonAutoConfiguration.class,
        HttpEncodingAutoConfiguration.class})
@ComponentScan("standin")
public class StandInServer {

    /** Starts the stand-in on a port (0 = a free one; read it from "local.server.port" of the context). */
    public static ConfigurableApplicationContext start(int port) {
        return new SpringApplicationBuilder(StandInServer.class)
                .run("--spring.config.name=standin", "--server.port=" + port, "--server.servlet.encoding.force=true");
    }

    public static void main(String[] args) {
        int port = 18090;
        for (String arg : args) {
            if (arg.startsWith("--server.port=")) {
                port = Integer.parseInt(arg.substring("--server.port=".length()));
            }
        }
        start(port);
    }
}
