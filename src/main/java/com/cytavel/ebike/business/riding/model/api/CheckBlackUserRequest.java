/*
 * Describes the request for the user.ev.checkBlackUser action, typed to a CheckBlackUserResult
 * reply, with the action name fixed by the constructor.
 */
package com.cytavel.ebike.business.riding.model.api;

import com.cytavel.bundlelibrary.business.command.model.api.MustLoginApiRequest;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = true)
@JsonIgnoreProperties(ignoreUnknown = true)
public class CheckBlackUserRequest extends MustLoginApiRequest<CheckBlackUserResult> {

    public CheckBlackUserRequest() {
        super("user.ev.checkBlackUser");
    }

    /**
     * Returns the reply type as a runtime class, because erasure drops the generic argument after
     * compilation.
     */
    public Class<CheckBlackUserResult> getDataClazz() {
        return CheckBlackUserResult.class;
    }
}
