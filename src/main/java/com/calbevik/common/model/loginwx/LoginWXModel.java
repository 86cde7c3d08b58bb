/*
 * A login answer: PublicData's code and msg, with LoginWXData as data.
 */
package com.calbevik.common.model.loginwx;

import com.calbevik.common.model.PublicData;

public class LoginWXModel extends PublicData<LoginWXData> {
}
