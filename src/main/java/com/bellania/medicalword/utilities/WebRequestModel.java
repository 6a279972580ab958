/*
 * Holds the web API endpoint URLs and the JSON field names used to read responses. All of them are
 * mutable static fields.
 */
package com.bellania.medicalword.utilities;

public class WebRequestModel {


    public static String SERVER_URL = "http://medword-api.example/php_json_api/";
    /**
     * Names of response fields, not values.
     */
    public static String SUCCESS = "success";
    public static String DATA = "data";
    public static String MESSAGE = "message";
    public static String NEW_DATA = "new_data";
    public static String UPDATED_DATA = "updated_data";
    public static String DELETED_DATA = "deleted_data";


    public static String API_DATA_ALL = "http://medword-api.example/api/controller.php";
    /**
     * Concatenated once, when the class is initialized, so reassigning SERVER_URL later leaves
     * this URL unchanged.
     */
    public static String API_REGISTER_URL = SERVER_URL + "index_token.php";
    /**
     * Points to the same script as API_REGISTER_URL.
     */
    public static String API_NOTIFICATION_URL = SERVER_URL + "index_token.php";

    public static String API_GET_ABRREVIATION_URL = SERVER_URL + "index.php";
    public static String API_GET_ABOUT_URL = "http://medword-api.example/api/controller.php";
    public static String API_IMAGE_URL = "http://medword-api.example/api/image/";


}
