/*
 * Holds the blackUser flag from the check reply, ignoring unknown JSON fields; the primitive flag
 * stays false unless set.
 */
package com.cytavel.ebike.business.riding.model.api;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

import lombok.Data;

@Data
@JsonIgnoreProperties(ignoreUnknown = true)
public class CheckBlackUserResult {
    private boolean blackUser;

    public boolean isBlackUser() {
        return this.blackUser;
    }

    public void setBlackUser(boolean blackUser) {
        this.blackUser = blackUser;
    }
}
