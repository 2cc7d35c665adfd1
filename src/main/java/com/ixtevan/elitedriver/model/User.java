/*
 * Mutable profile record for an app user, filled mostly through per-field setters and read back
 * through matching getters, with no logic beyond storing strings. SharedPrefManager builds it
 * through the four-argument constructor from saved preferences and saves only id, username, email
 * and gender, so every other field lives only on the instance in memory. Identifiers, dates and
 * flags such as is_verify are all held as text and never parsed here. Because the class declares
 * no equals or hashCode, two instances compare by identity even when every field matches.
 */
package com.ixtevan.elitedriver.model;

public class User {

    /**
     * id and username are initialized here and are the only private fields; the rest are
     * package-private, so same-package code can change them without going through the setters.
     */
    private String id = "";
    private String username= "";
    /**
     * is_request, sc_region_id and the branch ids below have no initializer, so their getters
     * return null until a setter runs, unlike the fields from scout_id onward.
     */
    String is_request;
    String sc_region_id;


    /* branch details*/

    String sc_district_id;
    /**
     * The sc_ ids and division_id, district_id and up_thana_id are separate fields with no link
     * between them; setting one never updates another.
     */
    String sc_upa_tha_id;
    String sc_group_id;
    String sc_unit_id;
    String division_id;
    String district_id;
    String up_thana_id;

    /**
     * Every field from here on starts initialized, so a fresh User reports these as non-null; a
     * setter given null replaces that with null.
     */
    String scout_id     ="";
    String first_name   ="";
    String father_name  ="";
    String mother_name  ="";
    /**
     * gender and email are set through setGender and setEmail, which sit after the getter block,
     * or through the four-argument constructor.
     */
    String gender       ="";
    String dob          ="";
    String nid          ="";
    String birth_id     ="";
    String phone        ="";
    String email        ="";
    String present_add  ="";
    String permanent_add="";
    String institute_name="";
    String join_date     ="";
    String unit_name     ="";
    String created_on    ="";
    String last_login    ="";
    String is_verify     ="";
    String occupation_name="";
    /**
     * bg_name_en and blood_group are independent fields; nothing keeps them in agreement.
     */
    String bg_name_en     ="";
    String div_name       ="";
    String district_name  ="";
    String up_th_name    ="";
    String region_name   ="";
    /**
     * dis_name and upa_name sit beside district_name and up_th_name as separate values; each pair
     * is set and read independently.
     */
    String dis_name      ="";
    String upa_name      ="";

    String sc_stage      ="";
    String profile_img   ="";
    String blood_group   ="";
/**
 * sc_req_section_id and sc_section_id are stored side by side and never copied between each other.
 */
String sc_req_section_id ="";
String sc_section_id     ="";
String grp_name          ="";

    public void setIs_request(String is_request) {
        this.is_request = is_request;
    }

    public void setSc_region_id(String sc_region_id) {
        this.sc_region_id = sc_region_id;
    }

    public void setSc_district_id(String sc_district_id) {
        this.sc_district_id = sc_district_id;
    }

    public void setSc_upa_tha_id(String sc_upa_tha_id) {
        this.sc_upa_tha_id = sc_upa_tha_id;
    }

    public void setSc_group_id(String sc_group_id) {
        this.sc_group_id = sc_group_id;
    }

    public void setSc_unit_id(String sc_unit_id) {
        this.sc_unit_id = sc_unit_id;
    }

    public void setDivision_id(String division_id) {
        this.division_id = division_id;
    }

    public void setDistrict_id(String district_id) {
        this.district_id = district_id;
    }

    public void setUp_thana_id(String up_thana_id) {
        this.up_thana_id = up_thana_id;
    }


    /**
     * Getters return the field itself; for is_request and the region and branch ids that is null
     * until set.
     */
    public String getIs_request() {
        return is_request;
    }

    public String getSc_region_id() {
        return sc_region_id;
    }

    public String getSc_district_id() {
        return sc_district_id;
    }

    public String getSc_upa_tha_id() {
        return sc_upa_tha_id;
    }

    public String getSc_group_id() {
        return sc_group_id;
    }

    public String getSc_unit_id() {
        return sc_unit_id;
    }

    public String getDivision_id() {
        return division_id;
    }

    public String getDistrict_id() {
        return district_id;
    }

    public String getUp_thana_id() {
        return up_thana_id;
    }


    public void setScout_id(String scout_id) {
        this.scout_id = scout_id;
    }

    public void setFirst_name(String first_name) {
        this.first_name = first_name;
    }

    public void setFather_name(String father_name) {
        this.father_name = father_name;
    }

    public void setMother_name(String mother_name) {
        this.mother_name = mother_name;
    }

    public void setDob(String dob) {
        this.dob = dob;
    }

    /**
     * Setters store the argument as given, with no trimming, validation or null check.
     */
    public void setBlood_group(String blood_group) {
       this.blood_group = blood_group;
    }

    public void setNid(String nid) {
        this.nid = nid;
    }

    public void setBirth_id(String birth_id) {
        this.birth_id = birth_id;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setPresent_add(String present_add) {
        this.present_add = present_add;
    }

    public void setPermanent_add(String permanent_add) {
        this.permanent_add = permanent_add;
    }

    public void setInstitute_name(String institute_name) {
        this.institute_name = institute_name;
    }

    public void setJoin_date(String join_date) {
        this.join_date = join_date;
    }

    public void setSc_req_section_id(String sc_req_section_id) {
        this.sc_req_section_id = sc_req_section_id;
    }

    public void setSc_section_id(String sc_section_id) {
        this.sc_section_id = sc_section_id;
    }

    public void setUnit_name(String unit_name) {
        this.unit_name = unit_name;
    }

    public void setCreated_on(String created_on) {
        this.created_on = created_on;
    }

    public void setLast_login(String last_login) {
        this.last_login = last_login;
    }

    public void setIs_verify(String is_verify) {
        this.is_verify = is_verify;
    }

    public void setSc_stage(String sc_stage) {
        this.sc_stage = sc_stage;
    }

    public void setProfile_img(String profile_img) {
        this.profile_img = profile_img;
    }

    public void setOccupation_name(String occupation_name) {
        this.occupation_name = occupation_name;
    }

    public void setBg_name_en(String bg_name_en) {
        this.bg_name_en = bg_name_en;
    }

    public void setDiv_name(String div_name) {
        this.div_name = div_name;
    }

    public void setDistrict_name(String district_name) {
        this.district_name = district_name;
    }

    public void setUp_th_name(String up_th_name) {
        this.up_th_name = up_th_name;
    }

    public void setRegion_name(String region_name) {
        this.region_name = region_name;
    }

    public void setDis_name(String dis_name) {
        this.dis_name = dis_name;
    }

    public void setUpa_name(String upa_name) {
        this.upa_name = upa_name;
    }

    public void setGrp_name(String grp_name) {
        this.grp_name = grp_name;
    }



    ///////////////////////////    GETTER              //////////////////////////////


    public String getScout_id() {
        return scout_id;
    }

    public String getFirst_name() {
        return first_name;
    }

    public String getFather_name() {
        return father_name;
    }

    public String getMother_name() {
        return mother_name;
    }

    public String getDob() {
        return dob;
    }

    public String getBlood_group() {
        return blood_group;
    }

    public String getNid() {
        return nid;
    }

    public String getBirth_id() {
        return birth_id;
    }

    public String getPhone() {
        return phone;
    }

    public String getPresent_add() {
        return present_add;
    }

    public String getPermanent_add() {
        return permanent_add;
    }

    public String getInstitute_name() {
        return institute_name;
    }

    public String getJoin_date() {
        return join_date;
    }

    public String getSc_req_section_id() {
        return sc_req_section_id;
    }

    public String getSc_section_id() {
        return sc_section_id;
    }

    public String getUnit_name() {
        return unit_name;
    }

    public String getCreated_on() {
        return created_on;
    }

    public String getLast_login() {
        return last_login;
    }

    public String getIs_verify() {
        return is_verify;
    }

    public String getSc_stage() {
        return sc_stage;
    }

    public String getProfile_img() {
        return profile_img;
    }

    public String getOccupation_name() {
        return occupation_name;
    }

    public String getBg_name_en() {
        return bg_name_en;
    }

    public String getDiv_name() {
        return div_name;
    }

    public String getDistrict_name() {
        return district_name;
    }

    public String getUp_th_name() {
        return up_th_name;
    }

    public String getRegion_name() {
        return region_name;
    }

    public String getDis_name() {
        return dis_name;
    }

    public String getUpa_name() {
        return upa_name;
    }

    public String getGrp_name() {
        return grp_name;
    }

    /**
     * The username set here decides login state: SharedPrefManager treats a stored non-null
     * username as logged in.
     */
    public void setUsername(String username) {
        this.username = username;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }



    /**
     * Leaves every field at its declared default: the initialized ones as set above and the
     * uninitialized ones null.
     */
    public User() {
    }

    /**
     * Sets only id; all other fields keep their defaults.
     */
    public User(String id) {
        this.id = id;
    }


    /**
     * Used by SharedPrefManager.getUser, which passes null for any key missing from storage, so
     * the returned id, username, email or gender may be null even though these fields have
     * non-null defaults.
     */
    public User(String id, String username, String email, String gender) {
        this.id = id;
        this.username = username;
        this.email = email;
        this.gender = gender;
    }

    /**
     * Since id is private, setId and the constructors are the only ways to change it.
     */
    public void setId(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    public String getUsername() {
        return username;
    }

    public String getEmail() {
        return email;
    }

    /**
     * gender, like email, is reloaded from preferences after a restart; fields such as phone or
     * profile_img are not.
     */
    public String getGender() {
        return gender;
    }

}
