package com.milazo.live.act;

import android.content.DialogInterface;

class KTVActivity$1$1 implements DialogInterface.OnClickListener
{
    KTVActivity$1$1(KTVActivity$1 param1)
    {
    }

    public void onClick(DialogInterface arg0, int arg1)
    {
        arg0.dismiss();
    }
}
