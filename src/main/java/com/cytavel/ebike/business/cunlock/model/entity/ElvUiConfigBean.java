/*
 * Holds the ride UI configuration returned by ElvUnlockTitleRequest: titles, charges, a nested
 * unit price model, and the price-change dialog's title, content, price and guid. Lombok generates
 * the accessors and equality, and Jackson skips unknown properties, so extra JSON fields do not
 * make parsing fail.
 */
package com.cytavel.ebike.business.cunlock.model.entity;

import lombok.Data;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
@Data
public class ElvUiConfigBean {

  /**
   * 待调用单价
   */
  private String dispatchCharge;

  /**
   * 待调用单价站内
   */
  private String dispatchChargeStation;

  /**
   * 主标题字段带停车带
   */
  private String mainTitleParkingBelt;

  /**
   * 主标题字段不带停车带
   */
  private String mainTitleParkingPoint;

  /**
   * 单价展示
   */
  private PriceModel priceModel;

  /**
   * 子标题字段带停车带
   */
  private String subTitleParkingBelt;

  /**
   * 子标题字段不带停车带
   */
  private String subTitleParkingPoint;

  /**
   * 单价展示标题
   */
  private String dialogTitle;

  /**
   * 单价展示内容
   */
  private String dialogContent;

  /**
   * 单价展示价格
   */
  private String dialogPrice;

  /**
   * 单价展示版本号
   */
  private String dialogGuid;

  /**
   * Price and time stay as the strings that were received, with no parsing in this class.
   */
  @Data
  @JsonIgnoreProperties(ignoreUnknown = true)
  public static class PriceModel {

    /**
     * 单价
     */
    private String unitPrice;

    /**
     * 单位时间
     */
    private String unitTime;
  }
}
