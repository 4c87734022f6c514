package com.tormeria;

import org.mybatis.spring.annotation.MapperScan;
import org.springframework.amqp.rabbit.annotation.EnableRabbit;
import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.cloud.client.discovery.EnableDiscoveryClient;
import org.springframework.cloud.openfeign.EnableFeignClients;
import org.springframework.scheduling.annotation.EnableScheduling;

/**
 * App 就诊服务
 *
 * @ClassName ServiceAppointmentServerApplication
 */
@SpringBootApplication
@EnableDiscoveryClient
@EnableFeignClients
@EnableScheduling
@MapperScan("com.tormeria.appointment.mapper")
@EnableRabbit
public class ServiceAppointmentServerApplication {

	/**
	 * Starts the Spring context. Only interfaces under com.tormeria.appointment.mapper are
	 * scanned as mappers, and scheduled tasks and Rabbit listeners run only because they are
	 * enabled here.
	 */
	public static void main(String[] args) {
		SpringApplication.run(ServiceAppointmentServerApplication.class, args);
	}


}
