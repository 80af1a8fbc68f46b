package com.zenvalio.staff;

import android.content.Context;

/**
 * Fetches a class's students for ListViewActivity: execute(url, cid).
 */
public class StudentServices extends PortalService {

    public StudentServices(Context context) {
        super("cid");
    }
}
