package com.zalvodex.common_lib.eventbus.event;

import com.zalvodex.api_lib.db.entity.User;

/** 500: the user's info was fetched and saved. */
public class UserInfoEvent extends BaseEvent<User> {
    public UserInfoEvent(int code, User user) {
        super(code, user);
    }
}
