package com.zenvalio.staff;

import android.content.Context;

/**
 * Fetches all staff for TeachersList: execute(url).
 */
public class TeacherServices extends PortalService {

    public TeacherServices(Context context) {
        super();
    }
}
