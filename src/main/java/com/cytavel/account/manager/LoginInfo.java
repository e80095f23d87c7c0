/*
 * Lombok @Data generates the getters, setters, equals and hashCode, and JSON parsing skips unknown
 * fields.
 */
package com.cytavel.account.manager;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

import lombok.Data;

/**
 * The login of the user: the phone and the token the service gave. Both are empty when logged
 * out.
 */
@Data
@JsonIgnoreProperties(ignoreUnknown = true)
public class LoginInfo {

    private String phone = "";

    private String token = "";
}
