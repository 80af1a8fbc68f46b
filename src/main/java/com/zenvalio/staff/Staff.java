package com.zenvalio.staff;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * Serializable so it can be passed between activities as the "user" Intent extra. Every field is a
 * String copied from the server JSON.
 */
public class Staff implements Serializable {
    public String ID;
    public String SALT;
    public String FNAME;
    public String LNAME;
    public String GENDER;
    public String DOB;
    public String CAT;
    public String HEADER;
    public String AADHAR;
    public String DESIGNATION;
    public String QUALIFICATION;
    public String EMAIL;
    public String ACCOUNT;
    public String CONTACT;
    public String DEPT;
    public String POST;
    public String DID;
    public String SPECIALIZED;
    public String SUBJECT;
    public String ACTIVE;
    public String ROLES;
    public String ACHIEVEMENTS;
    public String EXP_TEACHING;
    public String EXP_RESEARCH;
    public String CAMPUS_ROLES;
    public String PWD;
    public String UID;
    public String GMAIL;

    /**
     * Fields are read in order. A missing key makes getString throw, and the catch stops there:
     * fields before it keep their values, and later ones stay null.
     */
    public Staff(JSONObject response) {
        try {
            this.ID = response.getString("ID").toString();
            this.SALT = response.getString("SALT").toString();
            this.FNAME = response.getString("FNAME").toString();
            this.LNAME = response.getString("LNAME").toString();
            this.GENDER = response.getString("GENDER").toString();
            this.DOB = response.getString("DOB").toString();
            this.CAT = response.getString("CAT").toString();
            this.HEADER = response.getString("HEADER").toString();
            this.AADHAR = response.getString("AADHAR").toString();
            this.DESIGNATION = response.getString("DESIGNATION").toString();
            this.QUALIFICATION = response.getString("QUALIFICATION").toString();
            this.EMAIL = response.getString("EMAIL").toString();
            this.ACCOUNT = response.getString("ACCOUNT").toString();
            this.CONTACT = response.getString("CONTACT").toString();
            this.DEPT = response.getString("DEPT").toString();
            this.POST = response.getString("POST").toString();
            this.DID = response.getString("DID").toString();
            this.SPECIALIZED = response.getString("SPECIALIZED").toString();
            this.SUBJECT = response.getString("SUBJECT").toString();
            this.ACTIVE = response.getString("ACTIVE").toString();
            this.ROLES = response.getString("ROLES").toString();
            this.ACHIEVEMENTS = response.getString("ACHIEVEMENTS").toString();
            this.EXP_TEACHING = response.getString("EXP_TEACHING").toString();
            this.EXP_RESEARCH = response.getString("EXP_RESEARCH").toString();
            this.CAMPUS_ROLES = response.getString("CAMPUS_ROLES").toString();
            this.ROLES = response.getString("ROLES").toString();
            this.PWD = response.getString("PWD").toString();
            this.UID = response.getString("UID").toString();
            this.GMAIL = response.getString("GMAIL").toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public String getFullName(){
        // Example: SALT "Dr", FNAME "A", LNAME "B" gives "Dr. A B". A null part is printed as
        // "null".
        String FULLNAME =  SALT + ". " + FNAME + " " + LNAME;
        return FULLNAME;
    }
}
