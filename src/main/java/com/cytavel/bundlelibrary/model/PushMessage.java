/*
 * Lombok adds the accessors. Jackson skips unknown fields and binds body as T only when given the
 * full generic type.
 */
package com.cytavel.bundlelibrary.model;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

import lombok.Data;

/**
 * A message the service pushes: its type and its body.
 */
@Data
@JsonIgnoreProperties(ignoreUnknown = true)
public class PushMessage<T> {

    private String type;

    private T body;
}
