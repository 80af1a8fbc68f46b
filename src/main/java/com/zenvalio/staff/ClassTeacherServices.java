package com.zenvalio.staff;

import android.content.Context;

/**
 * Fetches all classrooms for ClassTeachers: execute(url).
 */
public class ClassTeacherServices extends PortalService {

    public ClassTeacherServices(Context context) {
        super();
    }
}
