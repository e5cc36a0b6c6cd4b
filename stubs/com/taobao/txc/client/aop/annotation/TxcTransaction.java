/*
 * Stand-in for Alibaba TXC's @TxcTransaction (distributed transaction), which no registry serves.
 * It only marks the method: no transaction is opened here.
 */
package com.taobao.txc.client.aop.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface TxcTransaction {
}
