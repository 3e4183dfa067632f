/*
 * Carries one flag reporting whether fetching the domain succeeded.
 */
package com.jalvador.event;

/**
 * 获取域名结果
 */
public class ParseDomainEvent {

    public boolean success;


    public ParseDomainEvent(boolean success) {
        this.success = success;
    }
}
