/*
 * Holds one staff record copied field by field from a JSONObject whose keys match the field names.
 * Activities pass it to each other as a Serializable intent extra under "user". getFullName builds
 * the display name shown in their headers.
 */
package com.zenvalio.staff;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * Every field is a public, mutable String. Readers use the fields directly, and a field can be
 * null if its key was missing from the source JSON.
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

    public Staff(JSONObject response) {
        // Keys are read in this order and the first missing key ends the copy. For example, if
        // "DOB" is absent, getString throws and DOB and every later field stay null while earlier
        // fields keep their values. The catch prints the trace, so construction never fails.
        try {
            this.ID = response.getString("ID");
            this.SALT = response.getString("SALT");
            this.FNAME = response.getString("FNAME");
            this.LNAME = response.getString("LNAME");
            this.GENDER = response.getString("GENDER");
            this.DOB = response.getString("DOB");
            this.CAT = response.getString("CAT");
            this.HEADER = response.getString("HEADER");
            this.AADHAR = response.getString("AADHAR");
            this.DESIGNATION = response.getString("DESIGNATION");
            this.QUALIFICATION = response.getString("QUALIFICATION");
            this.EMAIL = response.getString("EMAIL");
            this.ACCOUNT = response.getString("ACCOUNT");
            this.CONTACT = response.getString("CONTACT");
            this.DEPT = response.getString("DEPT");
            this.POST = response.getString("POST");
            this.DID = response.getString("DID");
            this.SPECIALIZED = response.getString("SPECIALIZED");
            this.SUBJECT = response.getString("SUBJECT");
            this.ACTIVE = response.getString("ACTIVE");
            this.ROLES = response.getString("ROLES");
            this.ACHIEVEMENTS = response.getString("ACHIEVEMENTS");
            this.EXP_TEACHING = response.getString("EXP_TEACHING");
            this.EXP_RESEARCH = response.getString("EXP_RESEARCH");
            this.CAMPUS_ROLES = response.getString("CAMPUS_ROLES");
            this.ROLES = response.getString("ROLES");
            this.PWD = response.getString("PWD");
            this.UID = response.getString("UID");
            this.GMAIL = response.getString("GMAIL");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Joins SALT, FNAME and LNAME with ". " and " ". SALT "Dr", FNAME "A" and LNAME "B" give "Dr.
     * A B". A null part appears as the text "null".
     */
    public String getFullName(){
        return SALT + ". " + FNAME + " " + LNAME;
    }
}
