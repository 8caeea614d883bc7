/*
 * The main me screen's model; it only passes its Context to BaseModel and defines no members.
 */
package com.zalvodex.module_me.model;

import android.content.Context;

import com.zalvodex.common_lib.base.BaseModel;
import com.zalvodex.module_me.contract.MeMainContract;

public class MeMainModel extends BaseModel implements MeMainContract.Model {

    public MeMainModel(Context context) {
        super(context);
    }
}
