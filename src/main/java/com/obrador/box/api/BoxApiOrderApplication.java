/*
 * Starts the order API service as a Spring Boot application with Feign clients, async methods and
 * the imported RedisService bean, and declares the RabbitMQ queue the order listener consumes.
 */
package com.obrador.box.api;

import com.obrador.communal.redis.RedisService;

import org.springframework.amqp.core.Queue;
import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.cloud.openfeign.EnableFeignClients;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Import;
import org.springframework.scheduling.annotation.EnableAsync;

/**
 * @description: 订单 api 服务启动类
 **/
@SpringBootApplication
@EnableFeignClients
@EnableAsync
@Import(RedisService.class)
public class BoxApiOrderApplication {

    public static void main(String[] args) {
        SpringApplication.run(BoxApiOrderApplication.class, args);
    }

    /** OrderMqListener 监听的队列, 启动时声明 */
    @Bean
    public Queue orderUserLeaseChangeQueue() {
        // The tests publish order-change JSON to this name; Queue(name) declares it durable, not
        // exclusive and not auto-deleted.
        return new Queue("order_user_lease_change");
    }
}
