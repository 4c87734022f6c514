/*
 * Generates increasing 64-bit ids from the clock. Each id packs the milliseconds since twepoch,
 * the datacenter and worker ids (both fixed at 0) and a per-millisecond counter. nextId is
 * synchronized because sequence and lastTimestamp carry over between calls.
 */
package com.tormeria.appointment.util;

import org.springframework.stereotype.Component;

/**
 * @description 雪花算法 ID 生成器（41 位时间戳 + 5 位数据中心 + 5 位机器 + 12 位序列）
 */
@Component
public class SnowflakeIdWorker {

    /** 起始时间戳 2015-01-01 */
    private final long twepoch = 1420041600000L;

    private final long workerIdBits = 5L;
    private final long datacenterIdBits = 5L;
    private final long sequenceBits = 12L;

    private final long workerIdShift = sequenceBits;
    private final long datacenterIdShift = sequenceBits + workerIdBits;
    /**
     * With 12 sequence bits and 5 bits each for worker and datacenter, the worker id starts at bit
     * 12, the datacenter at bit 17 and the timestamp at bit 22.
     */
    private final long timestampLeftShift = sequenceBits + workerIdBits + datacenterIdBits;
    /**
     * Twelve low bits set, so 4095, the largest sequence value within one millisecond.
     */
    private final long sequenceMask = ~(-1L << sequenceBits);

    /** 机器 ID、数据中心 ID，默认 0 */
    private final long workerId = 0L;
    private final long datacenterId = 0L;

    private long sequence = 0L;
    private long lastTimestamp = -1L;

    /**
     * 获得下一个 ID（线程安全）
     */
    public synchronized long nextId() {
        long timestamp = System.currentTimeMillis();
        // A clock that moved back could repeat earlier ids, so generation fails instead.
        if (timestamp < lastTimestamp) {
            throw new RuntimeException("Clock moved backwards. Refusing to generate id for "
                    + (lastTimestamp - timestamp) + " milliseconds");
        }
        if (lastTimestamp == timestamp) {
            // Within one millisecond the counter rises, and after 4095 it wraps to 0. The wrap
            // forces a wait for the next millisecond, so at most 4096 ids are made per
            // millisecond.
            sequence = (sequence + 1) & sequenceMask;
            if (sequence == 0) {
                timestamp = tilNextMillis(lastTimestamp);
            }
        } else {
            sequence = 0L;
        }
        lastTimestamp = timestamp;
        // Example: 1000 ms after twepoch with sequence 5 gives (1000 << 22) | 5 = 4194304005.
        return ((timestamp - twepoch) << timestampLeftShift)
                | (datacenterId << datacenterIdShift)
                | (workerId << workerIdShift)
                | sequence;
    }

    private long tilNextMillis(long lastTimestamp) {
        // Spins on the clock until it passes lastTimestamp; it never sleeps.
        long timestamp = System.currentTimeMillis();
        while (timestamp <= lastTimestamp) {
            timestamp = System.currentTimeMillis();
        }
        return timestamp;
    }
}
