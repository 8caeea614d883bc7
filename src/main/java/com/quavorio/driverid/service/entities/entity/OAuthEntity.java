/*
 * Holds an OAuth open id, access token and refresh token as public fields, with field-by-field
 * copying and value equality across all three fields.
 */
package com.quavorio.driverid.service.entities.entity;

import android.text.TextUtils;

public class OAuthEntity  {
    public String openId;
    public String accessToken;
    public String refreshToken;

    /**
     * Takes each string from source through StringFactory.newStringFromString; source must not be
     * null because its fields are read directly.
     */
    public void copyFrom(OAuthEntity source) {
        openId = StringFactory.newStringFromString(source.openId);
        accessToken = StringFactory.newStringFromString(source.accessToken);
        refreshToken = StringFactory.newStringFromString(source.refreshToken);
    }

    @Override
    public String toString() {
        return "OAuthEntity{" +
                "openId:" + openId +
                " accessToken:" + accessToken +
                " refreshToken:" + refreshToken + "}";
    }

    /**
     * TextUtils.equals counts two null fields as equal, so two entities with all fields unset
     * compare equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o instanceof OAuthEntity) {
            OAuthEntity entity = (OAuthEntity) o;
            return TextUtils.equals(entity.openId, this.openId) && TextUtils.equals(entity.accessToken, this.accessToken) && TextUtils.equals(entity.refreshToken, this.refreshToken);
        }
        return false;
    }
}
