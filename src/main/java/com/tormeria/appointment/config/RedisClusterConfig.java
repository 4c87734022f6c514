/*
 * Builds a single JedisCluster bean from the comma-separated redis.cluster.nodes property. That
 * property has no default, so the context fails to start without it.
 */
package com.tormeria.appointment.config;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

import redis.clients.jedis.HostAndPort;
import redis.clients.jedis.JedisCluster;

/**
 * Redis 集群配置: 由 redis.cluster.nodes (host:port,host:port) 创建 JedisCluster
 */
@Configuration
public class RedisClusterConfig {

    @Value("${redis.cluster.nodes}")
    private List<String> nodes;

    /**
     * Spring calls close on shutdown, which releases the cluster connections.
     */
    @Bean(destroyMethod = "close")
    public JedisCluster jedisCluster() {
        Set<HostAndPort> hostAndPorts = new HashSet<>();
        for (String node : nodes) {
            // Trimming allows spaces after the commas. HostAndPort.from expects host:port, and a
            // repeated node collapses in the set.
            hostAndPorts.add(HostAndPort.from(node.trim()));
        }
        return new JedisCluster(hostAndPorts);
    }
}
