/*
 * Common entry point for payment providers, each taking a provider-specific request object of any
 * type.
 */
package com.belmera.kumababy.pay;

public interface IPay {
    <T> void pay(T info);

}
