/*
 * Plain holder for a card's image URL, title, description and source; AMDNotificationExtraModel
 * fills it with fastjson from its sourceData string when uiType is not "redpackage".
 */
package com.cyneren.wfx.bean.chat;

public class AMDExtraCardModel {
  private String cardImgUrl;
  private String cardTitle;
  private String cardDescription;
    private String cardSource;

  public String getCardImgUrl() {
    return cardImgUrl;
  }

  public AMDExtraCardModel setCardImgUrl(String cardImgUrl) {
    this.cardImgUrl = cardImgUrl;
    return this;
  }

  public String getCardTitle() {
    return cardTitle;
  }

  public AMDExtraCardModel setCardTitle(String cardTitle) {
    this.cardTitle = cardTitle;
    return this;
  }

  public String getCardDescription() {
    return cardDescription;
  }

  public AMDExtraCardModel setCardDescription(String cardDescription) {
    this.cardDescription = cardDescription;
    return this;
  }

    public String getCardSource() {
        return cardSource;
    }

    /**
     * Unlike the other setters this one returns void, so it cannot end a chain of calls.
     */
    public void setCardSource(String cardSource) {
        this.cardSource = cardSource;
    }
}
