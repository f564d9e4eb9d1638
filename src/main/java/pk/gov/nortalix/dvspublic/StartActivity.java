/*
 * Drives a single-activity screen with three tabs (typing an IMEI, scanning one, and checking the
 * device itself) plus a result panel that covers them. onCreate builds the fragments that fit the
 * device's camera and API level, adds them all to one container and shows only the enter-IMEI one.
 * The click handlers then switch which chips, icons and fragments are visible. onResume swaps a
 * permission fragment for its real screen once that permission has been granted. The chosen
 * language is kept in Preferences under LANGUAGE and read by attachBaseContext, applyLanguage and
 * several handlers, and changing it restarts the activity; showResult covers the tabs until
 * closeClick or back restores them.
 */
package pk.gov.nortalix.dvspublic;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.ButterKnife;

import com.google.android.material.button.MaterialButton;

import com.facebook.rebound.SimpleSpringListener;
import com.facebook.rebound.Spring;
import com.facebook.rebound.SpringSystem;

import app.scanner.ScannerFragment;
import app.support.LocaleContextWrapper;
import app.support.Preferences;

import pk.gov.nortalix.dvspublic.fragments.DeviceCameraNotAvailable;
import pk.gov.nortalix.dvspublic.fragments.DeviceImeiNotAvailable;
import pk.gov.nortalix.dvspublic.fragments.EnterImeiFragment;
import pk.gov.nortalix.dvspublic.fragments.PermissionFragment;
import pk.gov.nortalix.dvspublic.fragments.VerifyDeviceFragment;

/**
 * Hosts every screen as a fragment in R.id.container and switches tabs with hide/show, not
 * replace, so each fragment keeps its state. Which fragments exist depends on the device: with a
 * camera, scanFragment and cameraPermission, otherwise error; below API 29, verifyDeviceFragment and
 * readPhoneStatePermission, otherwise verifyDevice. The fields of the other branch stay null, so
 * every hide/show must test the same conditions.
 */
public class StartActivity extends AppCompatActivity implements VerifyDeviceFragment.OnFragmentInteractionListener, EnterImeiFragment.OnFragmentInteractionListener, PermissionFragment.OnFragmentInteractionListener {
    /**
     * Preferences key for the language code. The code here only tests for "en" and "ur", and the
     * default differs by reader: "en" in most methods, "ur" in attachBaseContext.
     */
    public static final String LANGUAGE = "language";
    /**
     * Assigned in onCreate to the support fragment manager; the tab handlers begin their
     * transactions on it, while onResume calls getSupportFragmentManager() directly.
     */
    public FragmentManager fragmentManager;
    public EnterImeiFragment enterImeiFragment;
    public VerifyDeviceFragment verifyDeviceFragment;
    /**
     * Created only from API 29 (Q) and shown on the verify tab in place of verifyDeviceFragment.
     */
    public DeviceImeiNotAvailable verifyDevice;
    /**
     * Created only when the device has no camera and shown on the scan tab in place of the
     * scanner.
     */
    public DeviceCameraNotAvailable error;
    public ScannerFragment scanFragment;
    /**
     * Shown on the verify tab until READ_PHONE_STATE is granted; onResume removes it once the
     * grant is seen.
     */
    public PermissionFragment readPhoneStatePermission;
    /**
     * Shown on the scan tab until CAMERA is granted; onResume removes it once the grant is seen.
     */
    public PermissionFragment cameraPermission;
    /**
     * scannerActive is true only while the scan tab shows a live scanner, which tells
     * showMainContent and refreshScanner whether to restart it. cameraGranted and
     * phoneStateGranted record what onCreate or onResume last saw, so onResume performs each
     * fragment swap once. hasCamera is overwritten in onCreate with the package manager's answer.
     */
    public boolean scannerActive = false, cameraGranted = false, phoneStateGranted = false, hasCamera = true;
    public Preferences preferences;
    public FrameLayout frameLayout;
    public ConstraintLayout bottomNavBar;
    public ConstraintLayout frameContainer;
    public ConstraintLayout resultCon;
    public CoordinatorLayout mainLayout;
    public Toolbar toolbar;
    public AppCompatTextView title;
    public MaterialButton languageBtn;
    public MaterialButton messageExpBtn;
    public MaterialButton enterImeiChip;
    public MaterialButton scanImeiChip;
    public MaterialButton verifyDeviceChip;
    public AppCompatImageView enterImeiIcon;
    public AppCompatImageView scanImeiIcon;
    public AppCompatImageView verifyDeviceIcon;
    public AppCompatTextView resultText;
    public AppCompatImageView resultAnimation;
    /**
     * Close button of the result panel; showResult changes its arrow and alignment to match the
     * reading direction.
     */
    public ImageButton backButon;

    /**
     * Covers the tabs with the result panel, picks an icon from status, and shows res or res_ur
     * depending on the stored language. The buttons are re-enabled so the tabs respond once the
     * panel is closed.
     */
    public void showResult(String status, String res, String res_ur) {
        hideKeyboard();
        enableButtons();
        bottomNavBar.setVisibility(View.GONE);
        frameContainer.setVisibility(View.GONE);
        resultCon.setVisibility(View.VISIBLE);
        // The default is "en" here, so with no stored language res is shown and res_ur is ignored.
        String lang = preferences.getString("language", "en");
        boolean isEn = lang.equals("en");
        // In English the arrow points left and sits at the start edge; otherwise it is mirrored
        // for the right-to-left layout.
        if (isEn) {
            backButon.setImageResource(R.drawable.ic_left_arrow_back);
            backButon.setScaleType(ImageView.ScaleType.FIT_START);

        } else {
            backButon.setImageResource(R.drawable.ic_right_arrow_back);
            backButon.setScaleType(ImageView.ScaleType.FIT_END);

        }
        // A status other than "v", "b" or "w" matches no case and leaves the previous image in
        // resultAnimation.
        switch (status) {
            case "v":
                resultAnimation.setImageResource(R.drawable.ic_ok);
                break;
            case "b":
                resultAnimation.setImageResource(R.drawable.ic_error);

                break;
            case "w":
                resultAnimation.setImageResource(R.drawable.ic_warn);

                break;
        }
        if (isEn) {
            resultText.setText(res);
        } else {
            // Any failure is only logged, and resultText keeps whatever it showed before; a null
            // res_ur also ends here.
            try {
                // Re-decode text whose bytes were read as ISO-8859-1
                byte[] byteText = res_ur.getBytes("ISO-8859-1");

                // new String without a charset decodes with the platform default, which on Android
                // is UTF-8.
                res_ur = new String(byteText);
                resultText.setText(res_ur);

            } catch (Exception uue) {
                Log.e("utf8", "conversion", uue);
            }

        }

        // A new spring is created on every call. It rests at 0 until setEndValue(1.0) starts it
        // moving, so the icon settles from full size to 80% with a springy motion.
        Spring animator = SpringSystem.create().createSpring();
        animator.addListener(new SimpleSpringListener() {
            @Override
            public void onSpringUpdate(Spring anim) {
                // When anim.getCurrentValue() returns 0 the scale is 1.0, and at 1 it is 0.8.
                float dInterpolated = 1.0f - (float) anim.getCurrentValue() * 0.2f;
                resultAnimation.setScaleX(dInterpolated);
                resultAnimation.setScaleY(dInterpolated);

            }
        });
        animator.setEndValue(1.0);
    }

    @Override
    public void attachBaseContext(Context base) {
        Context updateContext;
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.N_MR1) {
            Preferences preferences = new Preferences(base);
            String language = preferences.getString(LANGUAGE, "ur").equals("ur") ? "ar" : "en";

            updateContext = LocaleContextWrapper.withLocale(base, language);

        } else {
            updateContext = base;
        }
        super.attachBaseContext(updateContext);
    }

    /**
     * Called by FragmentIMEI when its tour guide is closed. Nothing else waits for the tour, so
     * there is nothing to do here.
     */
    public void onTourGuideClosed() {
    }

    /**
     * Bound to the result panel's close button; it does the same as back while the panel is
     * showing.
     */
    public void closeClick() {
        showMainContent();

    }

    /**
     * Selects the enter-IMEI tab. Its labelled chip replaces its icon, the other two tabs collapse
     * to icons, and scan_icon is re-anchored between action_enter and verify_device_icon so the
     * icon row keeps its order. Every other fragment is then hidden and enterImeiFragment is
     * shown.
     */
    public void enterImeiClick() {
        enterImeiChip.setVisibility(View.VISIBLE);
        scanImeiChip.setVisibility(View.GONE);
        verifyDeviceChip.setVisibility(View.GONE);
        enterImeiIcon.setVisibility(View.GONE);
        scanImeiIcon.setVisibility(View.VISIBLE);
        verifyDeviceIcon.setVisibility(View.VISIBLE);
        ConstraintSet set = new ConstraintSet();
        set.clone(bottomNavBar);
        set.connect(R.id.scan_icon, ConstraintSet.RIGHT, R.id.verify_device_icon, ConstraintSet.LEFT, 0);
        set.connect(R.id.scan_icon, ConstraintSet.END, R.id.verify_device_icon, ConstraintSet.START, 0);
        set.connect(R.id.scan_icon, ConstraintSet.LEFT, R.id.action_enter, ConstraintSet.RIGHT, 0);
        set.connect(R.id.scan_icon, ConstraintSet.START, R.id.action_enter, ConstraintSet.END, 0);
        set.applyTo(this.bottomNavBar);
        scannerActive = false;
        FragmentTransaction ft = fragmentManager.beginTransaction();
        // hasCamera picks the field that onCreate actually created. Without a camera, this ternary
        // and the one below both name error, so error is hidden either way.
        ft.hide(hasCamera?cameraPermission: error);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            ft.hide(readPhoneStatePermission);
            ft.hide(verifyDeviceFragment);
        } else {
            ft.hide(verifyDevice);
        }
        ft.hide(hasCamera?scanFragment: error);
        ft.show(enterImeiFragment);
        ft.commit();

    }

    /**
     * Toggles the stored language and restarts the activity, so attachBaseContext and
     * applyLanguage run again with the new value. Only "en" toggles to "ur"; any other value, "ur"
     * included, toggles to "en".
     */
    public void languageBtn() {

        String lang = preferences.getString(LANGUAGE, "en");
        boolean isEn = lang.equals("en");
        String nLang = isEn ? "ur" : "en";
        preferences.putString(LANGUAGE, nLang);
        // A new instance is started and this one finished, so onCreate builds every fragment again
        // under the new language.
        startActivity(new Intent(this, StartActivity.class));
        finish();


    }

    /**
     * Opens the explanation page in a browser, using the English URL for "en" and the _ur URL for
     * anything else. startActivity throws ActivityNotFoundException if no installed app can view
     * the URL.
     */
    public void messageExpBtnClick() {
        String lang = preferences.getString(LANGUAGE, "en");
        boolean isEn = lang.equals("en");
        String url;
        if (isEn) {
            url = getResources().getString(R.string.messagesUrl);

        } else {
            url = getResources().getString(R.string.messagesUrl_ur);

        }
        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        startActivity(browserIntent);

    }

    /**
     * While the result panel is visible, back only returns to the tabs; otherwise the activity
     * closes.
     */
    @Override
    public void onBackPressed() {
        if (resultCon.getVisibility() == View.VISIBLE) {
            showMainContent();
        } else {
            super.onBackPressed();
            finish();
        }


    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        preferences = new Preferences(this);
        setContentView(R.layout.activity_start);
        ButterKnife.bind(this);

        // Below API 17 the language button is hidden, so the language can't be changed there;
        // applyLanguage also skips setLayoutDirection on those versions.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
            languageBtn.setVisibility(View.GONE);
        }
        hasCamera = getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA);
        applyLanguage();
        setSupportActionBar(toolbar);
        // Each restored fragment is removed in its own transaction. These commits queue ahead of
        // the adds below, so they run first.
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            ft.remove(fragment);
            ft.commit();
        }

        enterImeiFragment = new EnterImeiFragment();
        if (hasCamera) {
            scanFragment = new ScannerFragment();
        } else {
            error = new DeviceCameraNotAvailable();
        }

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            verifyDeviceFragment = new VerifyDeviceFragment();
        } else {
            verifyDevice = new DeviceImeiNotAvailable();
        }

        // For "ur" without a camera the camera message stays empty, and for any language other
        // than "en" or "ur" both messages do.
        String msgPhoneState = "";
        String msgCamera = "";

        String lang = preferences.getString(LANGUAGE, "en");
        boolean isEn = lang.equals("en");
        boolean isUr = lang.equals("ur");

        if (isEn) {
            msgPhoneState = getResources().getString(R.string.read_phone_permission_message);
            msgCamera = getResources().getString(R.string.camera_permission_message);


        } else if (isUr){
            if (hasCamera) {
                msgPhoneState = getResources().getString(R.string.read_phone_permission_message_ur);
                msgCamera = getResources().getString(R.string.camera_permission_message_ur);
            }else {
                msgPhoneState = getResources().getString(R.string.read_phone_permission_message_ur);
                msgCamera = "";
            }

        }

        // Each permission fragment receives the message chosen above and the permission it
        // requests, and is created under the same condition as the screen it precedes.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            readPhoneStatePermission = PermissionFragment.newInstance(msgPhoneState, Manifest.permission.READ_PHONE_STATE);
        }
        if (hasCamera) {
            cameraPermission = PermissionFragment.newInstance(msgCamera, Manifest.permission.CAMERA);
        }


        // All fragments go into R.id.container in one transaction. For each permission, either the
        // screen or its permission fragment is added, never both, and the matching granted flag
        // records which one.
        fragmentManager = getSupportFragmentManager();
        FragmentTransaction ft = fragmentManager.beginTransaction();
        ft.add(R.id.container, enterImeiFragment);


        if (hasCamera) {
            if (ContextCompat.checkSelfPermission(StartActivity.this, android.Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                ft.add(R.id.container, scanFragment);

                cameraGranted = true;
            } else {
                ft.add(R.id.container, cameraPermission);

                cameraGranted = false;

            }
        } else {
            ft.add(R.id.container, error);

        }
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            if (ContextCompat.checkSelfPermission(StartActivity.this, android.Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
                ft.add(R.id.container, verifyDeviceFragment);

                phoneStateGranted = true;
            } else {
                ft.add(R.id.container, readPhoneStatePermission);

                phoneStateGranted = false;

            }
        } else {
            ft.add(R.id.container, verifyDevice);

        }
        // Everything except enterImeiFragment is hidden, so the enter-IMEI tab is the first screen.
        ft.hide(hasCamera? cameraPermission: error);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            ft.hide(readPhoneStatePermission);
            ft.hide(verifyDeviceFragment);
        } else {
            ft.hide(verifyDevice);
        }
        ft.hide(hasCamera?scanFragment: error);
        ft.show(enterImeiFragment);
        ft.commit();
        // Runs the queued removals and this add/hide transaction immediately, so the fragments are
        // attached before onResume or any click handler hides or shows them.
        fragmentManager.executePendingTransactions();


    }

    @Override
    public void onResume() {


        if (hasCamera) {
            if (!cameraGranted) {
                if (ContextCompat.checkSelfPermission(StartActivity.this, android.Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                    // Each step commits its own transaction, and the commits run in order. The new
                    // ScannerFragment replaces the field, so later show/hide calls act on the
                    // instance just added.
                    FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                    ft.remove(cameraPermission);
                    ft.commit();

                    ft = getSupportFragmentManager().beginTransaction();
                    ft.remove(scanFragment);
                    ft.commit();

                    scanFragment = new ScannerFragment();

                    ft = getSupportFragmentManager().beginTransaction();
                    ft.add(R.id.container, scanFragment);
                    ft.hide(scanFragment);
                    ft.commit();


                    // Set only after the swap, so later resumes skip this block.
                    cameraGranted = true;

                }
            }
        }
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            if (!phoneStateGranted) {
                if (ContextCompat.checkSelfPermission(StartActivity.this, android.Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
                    FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                    ft.remove(readPhoneStatePermission);
                    ft.commit();

                    ft = getSupportFragmentManager().beginTransaction();
                    ft.remove(verifyDeviceFragment);
                    ft.commit();

                    // Like the scanner above, the new instance replaces the field so that
                    // verifyDeviceClick shows the fragment actually in the container.
                    verifyDeviceFragment = new VerifyDeviceFragment();

                    ft = getSupportFragmentManager().beginTransaction();
                    ft.add(R.id.container, verifyDeviceFragment);
                    ft.hide(verifyDeviceFragment);
                    ft.commit();
                    phoneStateGranted = true;
                }
            }
        }

        // The current tab is read from which chip is visible. Its fragment is shown again because
        // the swaps above add fragments hidden. Without the camera permission the scan tab keeps
        // showing the permission fragment.
        if (scanImeiChip.getVisibility() == View.VISIBLE) {
            if (hasCamera && cameraGranted) {
                FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                ft.show(scanFragment);
                ft.commit();
                scannerActive = true;
            } else if (!hasCamera) {
                FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                ft.show(error);
                ft.commit();
            }
        } else if (verifyDeviceChip.getVisibility() == View.VISIBLE && Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {

            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            ft.show(verifyDeviceFragment);
            ft.commit();
        } else if (verifyDeviceChip.getVisibility() == View.VISIBLE) {

            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            ft.show(verifyDevice);
            ft.commit();
        }
        // The superclass call comes after this method's transactions have been committed.
        super.onResume();
    }

    /**
     * Restores the tabs and hides the result panel. If the scan tab was live, the scanner is
     * paused and resumed so that it scans again.
     */
    public final void showMainContent() {
        bottomNavBar.setVisibility(View.VISIBLE);
        frameContainer.setVisibility(View.VISIBLE);
        resultCon.setVisibility(View.GONE);


        if (scannerActive) {
            scanFragment.pauseScanner();
            scanFragment.resumeScanner();

        }

    }

    /**
     * Counterpart of enableButtons and covers the same seven controls: the language button and
     * each tab's chip and icon.
     */
    public void disableButtons() {
        languageBtn.setEnabled(false);
        scanImeiIcon.setEnabled(false);
        enterImeiIcon.setEnabled(false);
        verifyDeviceIcon.setEnabled(false);
        verifyDeviceChip.setEnabled(false);
        enterImeiChip.setEnabled(false);
        scanImeiChip.setEnabled(false);

    }

    public void enableButtons() {
        languageBtn.setEnabled(true);
        scanImeiIcon.setEnabled(true);
        enterImeiIcon.setEnabled(true);
        verifyDeviceIcon.setEnabled(true);
        verifyDeviceChip.setEnabled(true);
        enterImeiChip.setEnabled(true);
        scanImeiChip.setEnabled(true);

    }

    /**
     * Does nothing when no view has focus, because the window token comes from the focused view.
     */
    public void hideKeyboard() {
        View currentFocusedView = getCurrentFocus();
        if (currentFocusedView != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(currentFocusedView.getWindowToken(), 0);
        }
    }

    /**
     * Selects the scan tab. Its chip replaces its icon, and only scan_icon's right/end side is
     * re-anchored. The camera permission is read again here rather than from cameraGranted. The
     * tab shows scanFragment when the permission is granted, cameraPermission when it is not, and
     * error when there is no camera.
     */
    public void scanImeiClick() {
        enterImeiChip.setVisibility(View.GONE);
        scanImeiChip.setVisibility(View.VISIBLE);
        verifyDeviceChip.setVisibility(View.GONE);
        enterImeiIcon.setVisibility(View.VISIBLE);
        scanImeiIcon.setVisibility(View.GONE);
        verifyDeviceIcon.setVisibility(View.VISIBLE);
        ConstraintSet set = new ConstraintSet();
        set.clone(bottomNavBar);
        set.connect(R.id.scan_icon, ConstraintSet.RIGHT, R.id.verify_device_icon, ConstraintSet.LEFT, 0);
        set.connect(R.id.scan_icon, ConstraintSet.END, R.id.verify_device_icon, ConstraintSet.START, 0);
        set.applyTo(this.bottomNavBar);
        FragmentTransaction ft;
        if (hasCamera) {
            if (ContextCompat.checkSelfPermission(StartActivity.this, android.Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                scannerActive = true;
                 ft = fragmentManager.beginTransaction();
                // Inside the hasCamera branch this ternary always yields cameraPermission.
                ft.hide(hasCamera?cameraPermission: error);

                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                    ft.hide(readPhoneStatePermission);
                    ft.hide(verifyDeviceFragment);

                } else {
                    ft.hide(verifyDevice);
                }
                ft.hide(enterImeiFragment);
                ft.show(scanFragment);

            } else {
                scannerActive = false;
                 ft = fragmentManager.beginTransaction();
                ft.hide(scanFragment);

                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                    ft.hide(readPhoneStatePermission);
                    ft.hide(verifyDeviceFragment);

                } else {
                    ft.hide(verifyDevice);
                }
                ft.hide(enterImeiFragment);


                ft.show(cameraPermission);

            }
        } else {
             scannerActive = false;
             ft = fragmentManager.beginTransaction();
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                ft.hide(readPhoneStatePermission);
                ft.hide(verifyDeviceFragment);

            } else {
                ft.hide(verifyDevice);
            }
            ft.hide(enterImeiFragment);


            ft.show(error);
        }
        ft.commit();

    }

    /**
     * Selects the verify-device tab and moves scan_icon between enter_icon and
     * action_verify_device. READ_PHONE_STATE is checked on every API level, but from Q both
     * branches show verifyDevice, so the check only decides anything below Q: verifyDeviceFragment
     * if granted, readPhoneStatePermission if not.
     */
    public void verifyDeviceClick() {
        enterImeiChip.setVisibility(View.GONE);
        scanImeiChip.setVisibility(View.GONE);
        verifyDeviceChip.setVisibility(View.VISIBLE);
        enterImeiIcon.setVisibility(View.VISIBLE);
        scanImeiIcon.setVisibility(View.VISIBLE);
        verifyDeviceIcon.setVisibility(View.GONE);
        ConstraintSet set = new ConstraintSet();
        set.clone(bottomNavBar);
        set.connect(R.id.scan_icon, ConstraintSet.RIGHT, R.id.action_verify_device, ConstraintSet.LEFT, 0);
        set.connect(R.id.scan_icon, ConstraintSet.END, R.id.action_verify_device, ConstraintSet.START, 0);
        set.connect(R.id.scan_icon, ConstraintSet.LEFT, R.id.enter_icon, ConstraintSet.RIGHT, 0);
        set.connect(R.id.scan_icon, ConstraintSet.START, R.id.enter_icon, ConstraintSet.END, 0);
        set.applyTo(this.bottomNavBar);
        scannerActive = false;
        FragmentTransaction ft;
        if (ContextCompat.checkSelfPermission(StartActivity.this, android.Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
             ft = fragmentManager.beginTransaction();
            ft.hide(hasCamera?cameraPermission: error);
            ft.hide(enterImeiFragment);
            ft.hide(hasCamera?scanFragment: error);

            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                ft.hide(readPhoneStatePermission);
                ft.show(verifyDeviceFragment);
            } else {
                ft.show(verifyDevice);
            }
        } else {
             ft = fragmentManager.beginTransaction();
            ft.hide(hasCamera?cameraPermission: error);
            ft.hide(enterImeiFragment);
            ft.hide(hasCamera?scanFragment: error);
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                ft.hide(verifyDeviceFragment);
                ft.show(readPhoneStatePermission);
            } else {
                ft.show(verifyDevice);
            }
        }




        ft.commit();

    }


    /**
     * Performs the same scanner restart as showMainContent without touching any views, and does
     * nothing unless the scan tab is live.
     */
    public void refreshScanner() {
        if (scannerActive) {
            scanFragment.pauseScanner();
            scanFragment.resumeScanner();

        }
    }

    /**
     * Sets the layout direction, the toolbar title and the button texts from the stored language.
     * "en" gives left-to-right with the plain string resources, "ur" gives right-to-left with the
     * _ur resources, and any other value changes nothing. It reads its own Preferences instance
     * rather than the field.
     */
    public final void applyLanguage() {
        final Preferences preferences = new Preferences(this);
        String lang = preferences.getString(LANGUAGE, "en");
        boolean isEn = lang.equals("en");
        boolean isUr = lang.equals("ur");
        if (isEn) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {

                getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_LTR);

            }
            LocaleContextWrapper.withLocale(this, "en");
            title.setText(getResources().getString(R.string.app_name_full));
            languageBtn.setText(getResources().getString(R.string.language_to_change));
            enterImeiChip.setText(getResources().getString(R.string.enter_imei));
            scanImeiChip.setText(getResources().getString(R.string.scan_imei));
            verifyDeviceChip.setText(getResources().getString(R.string.verify_this_device));
            messageExpBtn.setText(getResources().getString(R.string.messages_explanation));

        } else if (isUr) {

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_RTL);

            }
            LocaleContextWrapper.withLocale(this, "ur");
            title.setText(getResources().getString(R.string.app_name_full_ur));
            languageBtn.setText(getResources().getString(R.string.language_to_change_ur));
            enterImeiChip.setText(getResources().getString(R.string.enter_imei_ur));
            scanImeiChip.setText(getResources().getString(R.string.scan_imei_ur));
            verifyDeviceChip.setText(getResources().getString(R.string.verify_this_device_ur));
            messageExpBtn.setText(getResources().getString(R.string.messages_explanation_ur));

        }
    }


}
