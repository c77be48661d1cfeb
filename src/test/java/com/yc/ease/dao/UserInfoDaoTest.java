/*
 * Round-trips one UserInfo through UserInfoDao's singleton under Robolectric: insert, read by
 * account id, update the nick (one row changed), and read again. An unknown id gives an object
 * with null fields rather than null, which the last assertion relies on.
 */
package com.yc.ease.dao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.yc.ease.bussness.beans.UserInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** UserInfoDao stores and reads a profile through DatabaseHelper's table. */
@RunWith(RobolectricTestRunner.class)
public class UserInfoDaoTest {

    @Test
    public void storesUpdatesAndReadsProfile() {
        UserInfoDao dao = UserInfoDao.getInstance();
        UserInfo info = new UserInfo();
        info.mId = "a1";
        info.mNick = "小王";
        info.mUserName = "王五";
        info.mMsisdn = "13800000001";
        info.mPassword = "pw";
        dao.insertUserInfo(info);

        UserInfo read = dao.getUserInfoByAccountId("a1");
        assertEquals("小王", read.mNick);
        assertEquals("13800000001", read.mMsisdn);

        info.mNick = "老王";
        assertEquals(1, dao.updateUserInfo(info));
        assertEquals("老王", dao.getUserInfoByAccountId("a1").mNick);
        assertNull(dao.getUserInfoByAccountId("other").mNick);
    }
}
