package com.cytavel.userbundle.account.model.entity;

import lombok.Data;
import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * The user's deposit as the service reports it.
 */
@Data
@JsonIgnoreProperties(ignoreUnknown = true)
public class FundsInfo {

    /**
     * Deposit paid, in yuan as text.
     */
    private String deposit;
    /**
     * How the user is freed from the deposit (0 not freed).
     */
    private int inFreeDeptType;
}
