/*
 * Shows the outcome of a device check. It reads the "status", "message" and "message-ur" extras
 * from the launching intent, picks an icon from the one-letter status code, and fills the reason
 * text from the English or Urdu message according to the stored "language" preference. The same
 * preference sets the layout direction, the title, the help button label and the URL that the help
 * button opens in a browser. All view setup runs inside one try block, so an exception there is
 * printed and the rest of the setup is skipped.
 */
package pk.gov.nortalix.dvspublic;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import androidx.appcompat.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.support.Preferences;

public class DisplayResultActivity extends AppCompatActivity {

    private TextView reasonText;
    private ImageView statusImage;
    private TextView blockageReasonTxt;
    private TextView blockageReason;
    private Preferences preferences;
    /**
     * Raw extras from the intent. status is matched against "v", "b" and "w", and any other value
     * leaves the layout's default image.
     */
    private String message, messageUr, status;
    private String logTag = "DisplayResultActivity";
    RelativeLayout rootLayout;
    Button helpButton;
    TextView title;
    ImageView backButton;
    String helpUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        preferences = new Preferences(this);

        try {
            setContentView(R.layout.activity_display_result);

            statusImage = findViewById(R.id.image);
            rootLayout = findViewById(R.id.activity_display_result);
            reasonText = findViewById(R.id.txt_reason);
            blockageReason = findViewById(R.id.blockage_reason);
            blockageReasonTxt = findViewById(R.id.blockage_reason_txt);
            helpButton = findViewById(R.id.help_text);
            title = findViewById(R.id.title);
            backButton = findViewById(R.id.back_buton);

            backButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    finish();
                }
            });

            Bundle bundle = getIntent().getExtras();

            Log.i(logTag, "bundle = "+bundle);

            // The preference defaults to "en" when unset. helpUrl, the title and the help label
            // are assigned only in the "en" and "ur" branches.
            if(preferences.getString("language", "en").equals("en")){

                // setLayoutDirection exists from API 17 (JELLY_BEAN_MR1), so older devices keep
                // the layout's own direction.
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1)
                    getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_LTR);

                title.setText(getResources().getString(R.string.app_name_full));
                helpButton.setText(getResources().getString(R.string.messages_explanation));
                helpUrl = getResources().getString(R.string.messagesUrl);
            }
            else if(preferences.getString("language", "en").equals("ur")){

                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1)
                    getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_RTL);

                title.setText(getResources().getString(R.string.app_name_full_ur));
                helpButton.setText(getResources().getString(R.string.messages_explanation_ur));
                helpUrl = getResources().getString(R.string.messagesUrl_ur);
            }

            // A launch without these extras throws here and lands in the outer catch, leaving the
            // status image and reason text unfilled.
            status = bundle.getString("status");
            message = bundle.getString("message");
            messageUr = bundle.getString("message-ur");

            if(status.equals("v")){
                statusImage.setImageResource(R.drawable.ok_512);
            }
            else if(status.equals("b")){

                statusImage.setImageResource(R.drawable.blocked_512);

            }
            else if(status.equals("w")){
                statusImage.setImageResource(R.drawable.warning_512);
            }

            // Every language other than "en" takes the Urdu path.
            if(preferences.getString("language", "en").equals("en")){
                reasonText.setText(message);
            }
            else {

                try {
                    // Each char is turned back into one Latin-1 byte, and the bytes are decoded
                    // with the platform default charset (UTF-8 on Android). This recovers UTF-8
                    // text that had been read as Latin-1: the letter U+0627 arrives as the two
                    // chars "Ø§", becomes the bytes D8 A7, and decodes back to one Arabic-script
                    // letter.
                    String urdu = new String(messageUr.getBytes("ISO-8859-1"));
                    reasonText.setText(urdu);

                } catch (Exception e) {
                    Log.e("utf8", "conversion", e);
                }
            }
        }
        catch (Exception x) {
            x.printStackTrace();
        }

        // Registered outside the try, so the help button still gets its listener when the setup
        // above failed after finding it.
        helpButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(helpUrl));
                startActivity(browserIntent);
            }
        });
    }
}
