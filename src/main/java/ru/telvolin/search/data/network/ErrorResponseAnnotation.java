package ru.telvolin.search.data.network;

import java.lang.annotation.Annotation;

/**
 * Пустая аннотация для конвертера ответа с ошибкой
 */
public class ErrorResponseAnnotation implements Annotation {
    @Override
    public Class<? extends Annotation> annotationType() {
        return ErrorResponseAnnotation.class;
    }
}
