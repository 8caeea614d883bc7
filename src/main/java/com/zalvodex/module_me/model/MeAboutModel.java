/*
 * A model for the about screen that only hands its Context to BaseModel and adds nothing else.
 */
package com.zalvodex.module_me.model;

import android.content.Context;

import com.zalvodex.common_lib.base.BaseModel;
import com.zalvodex.module_me.contract.MeMainContract;

public class MeAboutModel extends BaseModel implements MeMainContract.Model {


    public MeAboutModel(Context context) {
        super(context);
    }
}
