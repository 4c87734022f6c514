package com.tormeria.appointment;

import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.web.servlet.context.ServletWebServerApplicationContext;
import org.springframework.context.ConfigurableApplicationContext;
import org.springframework.test.context.DynamicPropertyRegistry;
import org.springframework.test.context.DynamicPropertySource;

import standin.StandInServer;

/**
 * Starts the stand-in server (stubs/) in this JVM on a free port and the service against the real
 * MariaDB, RabbitMQ (plain direct exchanges: the broker has no delayed-message plugin) and the
 * Redis cluster node that .ci/run starts. The broker's messages would arrive at once, so the
 * listeners do not start by themselves: a test reads the queue, or starts them to run a listener.
 */
@SpringBootTest
@AutoConfigureMockMvc
public abstract class ServiceTestBase {

    protected static final ConfigurableApplicationContext STAND_IN = StandInServer.start(0);

    protected static String standInUrl() {
        return "http://127.0.0.1:" + ((ServletWebServerApplicationContext) STAND_IN).getWebServer().getPort();
    }

    @DynamicPropertySource
    static void properties(DynamicPropertyRegistry registry) {
        registry.add("stub.url", ServiceTestBase::standInUrl);
        registry.add("rabbitmq.delayed", () -> "false");
        registry.add("spring.rabbitmq.listener.simple.auto-startup", () -> "false");
    }
}
