package com.milazo.live.act;

public class KTVActivity$ChatUser
{
    public String mUserId;
    public String mUserName;

    @Override
    public String toString()
    {
        return mUserName;
    }

    public KTVActivity$ChatUser(String userName, String userId)
    {
        mUserName = userName;
        mUserId = userId;
    }
}
