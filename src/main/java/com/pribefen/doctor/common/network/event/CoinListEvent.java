/*
 * Response event whose sole constructor passes a type string upward.
 */
package com.pribefen.doctor.common.network.event;

/**
 * 积分提现记录
 *
 */
public class CoinListEvent<T> extends ResponseDataEvent<T> {
    public CoinListEvent(String type) {
        super(type);
    }
}
