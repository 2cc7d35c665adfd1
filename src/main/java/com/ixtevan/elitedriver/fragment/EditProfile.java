/*
 * Lets the signed-in driver view and edit their profile. On creation it fetches the driver record
 * for the ID saved in preferences and fills the form. Submit posts the form back as a form-encoded
 * POST. Tapping the round photo opens a system image picker, and the chosen picture is kept in the
 * bitmap field and sent as a Base64 JPEG with the next submit. One ProgressDialog is shared by
 * both requests, and each network callback checks that the fragment is still attached before it
 * touches views.
 */
package com.ixtevan.elitedriver.fragment;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.github.clans.fab.FloatingActionButton;
import com.github.clans.fab.FloatingActionMenu;
import com.ixtevan.elitedriver.R;
import com.ixtevan.elitedriver.model.CommonFunction;
import com.ixtevan.elitedriver.model.CommonKey;
import com.ixtevan.elitedriver.model.DriverModel;
import com.ixtevan.elitedriver.model.URLs;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class EditProfile extends Fragment {
    private Fragment fragment = null;
    private TextView txt_footer;
    private WebView wv;
    /**
     * Last driver record parsed from the server. It stays null until a load succeeds, and a later
     * load that answers status "false" refills the form from this older record.
     */
    DriverModel driverModel;

    TextView tvSubmit;
    EditText editTextFullName,editTextEmail,editTextDriverFullName,editTextMobileNo,editTextPassword,editTextConfirmPassword,editTextcar_reg_no,editTextcar_model;
    CircleImageView circleImageView;
    /**
     * Request code that onActivityResult matches to recognise the image picker's result.
     */
    private int PICK_IMAGE_REQUEST = 1;
    /**
     * Shared by the fetch and the update, and hidden in every success and error callback.
     */
    ProgressDialog pd;
    String user_name = "",user_phone = "",user_email = "",user_password = "",image = "";

    /**
     * Null until the user picks a photo. It is read only when the update request builds its body.
     */
    private Bitmap bitmap;

    FloatingActionMenu fab_menu;
    FloatingActionButton fab1, fab2, fab3;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        new AcceptGratefulnessFragment();
        Context context = getContext();
        // Built once here with the fragment's context, before either request shows it.
        pd = new ProgressDialog(context);

        View rootView = inflater.inflate(R.layout.edit_profile, container, false);

        // Must run before the listeners and the fetch below, because both use the bound views.
        initUI(rootView);

        circleImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showFileChooser();
            }
        });

        tvSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The stored driver ID is appended to the update URL and is also sent in the body
                // as driver_id.
                profileUpdate(URLs.DRIVER_INFO_UPDATE+CommonFunction.getPreferences(getContext(), CommonKey.ID));
            }
        });

        // The fetch starts as soon as the view is built, so the fields stay empty until the
        // response arrives.
        getDriverDetaiils(URLs.DRIVER_DETAILS+CommonFunction.getPreferences(getContext(), CommonKey.ID));

        return rootView;
    }

    /**
     * Binds the form views from edit_profile. Every id must exist in that layout, or the later
     * setText and getText calls fail on a null view.
     */
    private void initUI(View rootView){
        editTextFullName = rootView.findViewById(R.id.editTextFullName);
        editTextEmail = rootView.findViewById(R.id.editTextEmail);
        editTextDriverFullName = rootView.findViewById(R.id.editTextDriverFullName);
        circleImageView = rootView.findViewById(R.id.circleImageView);
        editTextMobileNo = rootView.findViewById(R.id.editTextMobileNo);
        editTextPassword = rootView.findViewById(R.id.editTextPassword);
        editTextConfirmPassword = rootView.findViewById(R.id.editTextConfirmPassword);
        editTextcar_reg_no = rootView.findViewById(R.id.editTextcar_reg_no);
        editTextcar_model = rootView.findViewById(R.id.editTextcar_model);
        tvSubmit= rootView.findViewById(R.id.tvSubmit);
    }

    /**
     * Sends a GET (StringRequest with only a URL) and copies the returned driver record into the
     * form.
     */
    private void getDriverDetaiils(final String url) {
        Log.e("inside",url);
        pd.setMessage("Please Wait. . .");
        pd.show();

        StringRequest stringRequest = new StringRequest(url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // the answer holds the password: only its length is logged
                        Log.e("responseEventDetails",""+response.length());
                        Log.e("upcommingEvent",""+url);

                        // Hidden before the attached check, so the dialog never stays on screen
                        // after the fragment has left.
                        pd.hide();
                        if (!isAdded()) {
                            return;
                        }

                        JSONObject result;
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // Status is compared as the string "false". Any other value takes the
                            // else branch, where a missing "result" object throws the
                            // JSONException caught below.
                            if (jsonObject.getString("status").equals("false")){
                                Log.e("fullName","sdfs");
                                // no driver data to show
                                if (driverModel == null) {
                                    // With no earlier record there is nothing to fill, so the form
                                    // is left as it is.
                                    return;
                                }
                            }else {
                                result = jsonObject.getJSONObject("result");

                                // getString throws on any missing key, so one absent field leaves
                                // driverModel and the form unchanged.
                                DriverModel em = new DriverModel();
                                em.setId(result.getString("id"));
                                em.setDriver_name(result.getString("driver_name"));
                                em.setOwner_name(result.getString("owner_name"));
                                em.setDriver_email(result.getString("driver_email"));
                                em.setDriver_phone(result.getString("driver_phone"));
                                em.setDriver_licence(result.getString("driver_licence"));
                                em.setCar_reg_no(result.getString("car_reg_no"));
                                em.setCar_model(result.getString("car_model"));
                                em.setCar_details(result.getString("car_details"));
                                em.setPassword(result.getString("password"));
                                em.setCreated(result.getString("created"));
                                em.setUpdated(result.getString("updated"));
                                em.setStatus(result.getString("status"));
                                em.setImage(result.getString("image"));

                                driverModel = em;

                            }

                            editTextFullName.setText(driverModel.getOwner_name());
                            editTextDriverFullName.setText(driverModel.getDriver_name());
                            editTextEmail.setText(driverModel.getDriver_email());
                            editTextMobileNo.setText(driverModel.getDriver_phone());
                            // Both password boxes get the stored password, so a submit without
                            // edits sends matching password and confirm_password values.
                            editTextPassword.setText(driverModel.getPassword());
                            editTextConfirmPassword.setText(driverModel.getPassword());
                            editTextcar_reg_no.setText(driverModel.getCar_reg_no());
                            editTextcar_model.setText(driverModel.getCar_model());

                            loadUserImage(driverModel.getImage());

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Log.e("errorEvent", "" + error);
                        pd.hide();
                        if (isAdded()) {
                            Toast.makeText(getContext(), "" + error, Toast.LENGTH_SHORT).show();
                        }
                    }
                }
        );
        RequestQueue requestQueue = Volley.newRequestQueue(getContext());
        requestQueue.add(stringRequest);
    }

    /**
     * Picasso shows user_img while the URL loads and also when the load fails.
     */
    private void loadUserImage(String image){
        Picasso.with(getContext()).load(image).
                placeholder(R.mipmap.user_img).error(R.mipmap.user_img).into(circleImageView);
    }

    private void showFileChooser() {
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        startActivityForResult(Intent.createChooser(intent, "Select Picture"), PICK_IMAGE_REQUEST);
    }

    /**
     * Compresses to JPEG at quality 70 and Base64-encodes it with DEFAULT flags, which break the
     * output into lines. A null bitmap encodes zero bytes.
     */
    public String getStringImage(Bitmap bmp) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        if (bmp != null) {
            bmp.compress(Bitmap.CompressFormat.JPEG, 70, baos);
        }
        byte[] imageBytes = baos.toByteArray();
        String encodedImage = Base64.encodeToString(imageBytes, Base64.DEFAULT);
        return encodedImage;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker, an empty result or another request code leaves bitmap and the
        // preview as they were.
        if (requestCode == PICK_IMAGE_REQUEST && resultCode == Activity.RESULT_OK && data != null && data.getData() != null) {
            Uri filePath = data.getData();
            try {
                // Decodes the full picture through the content resolver. On IOException the
                // previous bitmap and preview are kept.
                bitmap = MediaStore.Images.Media.getBitmap(getActivity().getContentResolver(), filePath);
                //Setting the Bitmap to CircleImageView
                circleImageView.setImageBitmap(bitmap);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Posts the edited form to the given URL and shows the server's message as a toast.
     */
    private void profileUpdate(String url) {
        pd.setMessage("Signing Up . . .");
        pd.show();
        RequestQueue queue = Volley.newRequestQueue(getContext());
        Log.e("<<<", "" + url);
        StringRequest postRequest = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.e("resonse",""+response);
                        pd.hide();
                        if (!isAdded()) {
                            return;
                        }
                        JSONObject jsonObject;
                        try {
                            jsonObject = new JSONObject(response);
                            String status = jsonObject.getString("status");

                            Log.e("sdfsdf>>",""+"sdf");

                            // On success the message sits at result.msg; on failure it is the
                            // top-level msg.
                            if (status.equals("true")){
                                Log.e("sdfsdf>>",""+"sdf");
                                String msgResult = jsonObject.getJSONObject("result").getString("msg");
                                Toast.makeText(getActivity(),msgResult,Toast.LENGTH_LONG).show();
                            }else {
                                String msg = jsonObject.getString("msg");
                                Toast.makeText(getActivity(),msg,Toast.LENGTH_LONG).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            Log.e("eee",""+e);
                        }
                    }
                },
                new Response.ErrorListener()
                {
                    @Override
                    public void onErrorResponse(VolleyError error)
                    {
                        Log.e("ErrorResponse",""+error);
                        pd.hide();
                        if (isAdded()) {
                            Toast.makeText(getContext(),""+error,Toast.LENGTH_SHORT).show();
                        }
                    }
                })
        {
            @Override
            protected Map<String, String> getParams()
            {
                Map<String, String>  params = new HashMap<>();
                params.put("driver_id", CommonFunction.getPreferences(getContext(), CommonKey.ID));
                params.put("owner_name", editTextFullName.getText().toString());
                params.put("driver_name", editTextDriverFullName.getText().toString());
                // The email box is sent under the key identity.
                params.put("identity", editTextEmail.getText().toString());
                params.put("driver_phone", editTextMobileNo.getText().toString());
                params.put("password", editTextPassword.getText().toString());
                params.put("confirm_password", editTextConfirmPassword.getText().toString());
                params.put("car_reg_no", editTextcar_reg_no.getText().toString());
                params.put("car_model", editTextcar_model.getText().toString());
                // The image is sent on every update. Without a picked photo, it is the encoding of
                // zero bytes.
                params.put("image", getStringImage(bitmap));
                // only the keys are logged, values hold the password
                Log.e("params", "" + params.keySet());
                return params;
            }
        };
        // Replaces the default initial timeout with 0, and keeps Volley's default retry count and
        // backoff multiplier.
        postRequest.setRetryPolicy(new DefaultRetryPolicy(
                0,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        queue.add(postRequest);
    }

}
