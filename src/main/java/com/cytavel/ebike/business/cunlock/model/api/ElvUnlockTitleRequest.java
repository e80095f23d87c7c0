/*
 * Calls the "user.ev.ride.evBikePortionConfig" method with an area code and a city code, and
 * getDataClazz names ElvUiConfigBean as the response type. Lombok generates the accessors and an
 * equality check that also compares superclass fields. Unknown JSON properties are ignored.
 */
package com.cytavel.ebike.business.cunlock.model.api;

import com.cytavel.corebundle.net.model.api.ApiRequest;
import com.cytavel.ebike.business.cunlock.model.entity.ElvUiConfigBean;

import lombok.Data;
import lombok.EqualsAndHashCode;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@EqualsAndHashCode(
    callSuper = true
)
@JsonIgnoreProperties(
    ignoreUnknown = true
)
@Data
public class ElvUnlockTitleRequest extends ApiRequest<ElvUiConfigBean> {

  private String adCode;
  private String cityCode;

  public ElvUnlockTitleRequest() {
    super("user.ev.ride.evBikePortionConfig");
  }

  public Class<ElvUiConfigBean> getDataClazz() {
    return ElvUiConfigBean.class;
  }
}
