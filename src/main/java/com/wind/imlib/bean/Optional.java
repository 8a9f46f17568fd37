package com.wind.imlib.bean;

import java.util.NoSuchElementException;

/**
 * Carries a possibly null API result through RxJava, which cannot emit null.
 */
public class Optional<T> {
    private final T value;

    public Optional(T value) {
        this.value = value;
    }

    public T get() {
        if (value == null) {
            throw new NoSuchElementException("No value present");
        }
        return value;
    }

    public T getIncludeNull() {
        return value;
    }
}
