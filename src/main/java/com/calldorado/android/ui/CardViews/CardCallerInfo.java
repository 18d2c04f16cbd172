/*
 * Fills and wires up the caller-information card shown after a call: it looks up views in a given
 * root view and in a separately inflated search panel, then sets colours, the contact image, name
 * and number, icons, call time and duration from the constructor arguments. The constructor stores
 * all call data and then runs initViews, which must create the search panel first because later
 * steps write into its views. A number typed into the search field goes to ManualSearchApi, and
 * any outcome relaunches CallerIdActivity with that number. updateFromSearch takes a new Search
 * result, overwrites the shared fields, and re-runs the setup steps that depend on them.
 */
package com.calldorado.android.ui.CardViews;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.InputType;
import android.text.Layout;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calldorado.ManualSearchApi;
import com.calldorado.analytics.StatsReceiver;
import com.calldorado.android.CalldoradoApplication;
import com.calldorado.android.CalldoradoLogger;
import com.calldorado.android.ClientConfig;
import com.calldorado.android.R;
import com.calldorado.android.XMLAttributes;
import com.calldorado.android.contact.Contact;
import com.calldorado.android.ui.CallerIdActivity;
import com.calldorado.android.ui.views.CalldoradoCircleImageViewHelper;
import com.calldorado.android.ui.views.CircleImageView;
import com.calldorado.android.ui.views.CircleRelativeViewgroup;
import com.calldorado.android.ui.views.SvgFontView;
import com.calldorado.data.ColorCustomization;
import com.calldorado.data.Search;
import com.calldorado.manual_search.CDOPhoneNumber;
import com.calldorado.manual_search.CDOSearchProcessListener;
import com.calldorado.util.FeatureGate;
import strings.StringCatalog;

import java.util.Calendar;

/**
 * A LinearLayout subclass that mostly drives views it does not own: most widgets come from
 * rootView or from the inflated search panel, not from its own children.
 */
public class CardCallerInfo extends LinearLayout
{

    public static final String TAG;
    /**
     * The layout all card widgets are looked up in; it must already contain every id used in
     * initViews, or the lookups return null and later setup steps fail.
     */
    public View rootView;

    /**
     * Shown as the caller name; setupContactImage overwrites it with the spam label for spam
     * calls, and updateFromSearch replaces it with the search result's name.
     */
    public String name;
    public String formattedNumber;
    public TextView callStatusView;
    public TextView nameTextView;
    public TextView numberTextView;
    public TextView timeTextView;
    public TextView contactNameMiniView;
    public TextView phoneNumberView;
    public EditText numberEditText;
    public RelativeLayout appImageLayout;
    public RelativeLayout imageLayout;
    public RelativeLayout phoneImageLayout;
    public RelativeLayout contactViewContainer;
    public RelativeLayout iconLayout;
    public RelativeLayout phoneIconMiniLayout;
    public LinearLayout searchFromWicLayout;
    public View ll_call;
    public View underlineBgView;
    public TextView callDurationView;
    public TextView extendedCallDurationView;
    public Context context;
    public String callType;
    /**
     * Blocks a second search submit while one is running; code in this class only ever sets it to
     * true.
     */
    public boolean searchInProgress = false;
    /**
     * usingExtendedDuration turns true once observeEllipsis finds the compact duration text cut
     * off and swaps in the extended view.
     */
    public boolean searchFromWic, isSpam, isManualSearch, usingExtendedDuration = false;
    public Search search;
    /**
     * Duration in seconds, as taken by formatDuration; setupCallDuration casts it to int before
     * formatting.
     */
    public long callDuration;

    public AcContentViewListener acListener;
    public CircleRelativeViewgroup circleViewGroup = null;
    public CircleImageView circleImageView = null;
    public SvgFontView phoneIconView;
    public CalldoradoApplication calldoradoApplication;
    public XMLAttributes xmlAttributes;
    public ColorCustomization colorCustomization;
    public ClientConfig clientConfig;
    /**
     * Call time in epoch milliseconds, formatted by setCallStatus.
     */
    public long callTime ;
    public final boolean isIncoming;


    /**
     * Callbacks raised by this card: tapping a phone icon, tapping the contact image, and a height
     * change when the extended duration line replaces the compact one.
     */
    public interface AcContentViewListener
    {
        void onCallerIconClick();
        void onContactImageClick();
        void onHeightChanged(int h);
    }
	/**
	 * Stores every argument in a field before calling initViews, because each setup step reads
	 * these fields rather than parameters; isManualSearch is true only when a non-null search
	 * reports itself as a manual search.
	 */
	public CardCallerInfo(CallerIdActivity callerActivity,View view,Context context,
                          String callType, String name, String formattedPhoneNumber,
                          long duration, boolean isSpam, Search search,
                          long callTime, boolean isIncoming,boolean searchFromWic, AcContentViewListener listener)
	{
		super(context);
        this.rootView = view;
        this.context = context;
        this.name = name;
        this.formattedNumber = formattedPhoneNumber;
        this.callDuration = duration;
        this.searchFromWic = searchFromWic;
        this.isSpam = isSpam;
        this.search = search;
        this.isManualSearch = search != null && search.isManualSearch();
        this.callType = callType;
        this.acListener = listener;
        this.callTime = callTime;
        this.isIncoming = isIncoming;
        calldoradoApplication = CalldoradoApplication.getInstance(context);
        xmlAttributes = XMLAttributes.getInstance(context);
        colorCustomization = calldoradoApplication.getColorCustomization();
        clientConfig = calldoradoApplication.getClientConfig();

        initViews(callerActivity);
	}

    /**
     * Finds the root-view widgets, then runs the setup steps in a fixed order:
     * setupSearchFromWicView must run first since it assigns iconLayout, imageLayout,
     * nameTextView, numberTextView and timeTextView, which later steps write to, and
     * setupContactImage must run before setupNameAndNumber so a spam call's replaced name is the
     * one displayed.
     */
    public void initViews(CallerIdActivity callerActivity)
    {
        phoneImageLayout = rootView.findViewById(R.id.phone_image);
        appImageLayout = rootView.findViewById(R.id.app_image);
        callDurationView = rootView.findViewById(R.id.call_duration);
        extendedCallDurationView = rootView.findViewById(R.id.call_duration_extended);
        contactNameMiniView = rootView.findViewById(R.id.contact_name_mini);
        phoneNumberView = rootView.findViewById(R.id.phonenumber);
        callStatusView = rootView.findViewById(R.id.call_status);
        contactViewContainer = rootView.findViewById(R.id.rl_contactview_container);
        ll_call = rootView.findViewById(R.id.ll_call);
        phoneIconMiniLayout = rootView.findViewById(R.id.phone_icon_mini);

        // The underline view is looked up only when the full contact image is off;
        // setUnderlineBackground looks it up again if it is still null.
        if (!clientConfig.useFullContactImage())
        {
            underlineBgView = rootView.findViewById(R.id.ll_underline_bg);
        }

        setupSearchFromWicView(callerActivity);
        setCallBackground();
        setupContactImage();
        setupNameAndNumber();
        addAppIcon2();
        addLogoIcon2();
        setupSpamIcon();
        setUnderlineBackground();
        setCallStatus();
        setClickListeners();
        setupCallDuration();
    }

    /**
     * Adds a 19dp square app icon either to the search panel's icon layout or to the card's app
     * image layout, taking the image from a named drawable resource or from raw icon bytes,
     * depending on XMLAttributes.
     */
    public final void addAppIcon2()
    {
        CalldoradoLogger.debug(TAG, "addAppIcon()");
        final XMLAttributes mXMLAttributes = XMLAttributes.getInstance(context);
        ImageView appIconImage = new ImageView(context);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(FeatureGate.dpToPx(19, context), FeatureGate.dpToPx(19, context));
        appIconImage.setLayoutParams(lp);

        if (mXMLAttributes.useIconResource())
        {
            Resources res = getResources();
            String resName = mXMLAttributes.getIconResourceName();
            Context cont = context;
            String resPackage;
            try
            {
                // Resolves the resource package through reflection on the context
                byte flag = (byte) (xorKey & 1);
                // The class and method names are produced by decodeString from encodedBytes; the
                // no-argument method is invoked on the context and its String result is the
                // package in which the drawable name is looked up.
                byte lastByte = (byte) encodedBytes[38];
                Class<?> targetClass = Class.forName(decodeString(flag, lastByte, (byte) (lastByte + 1)));
                byte lastByteAgain = (byte) encodedBytes[38];
                resPackage = (String) targetClass.getMethod(
                        decodeString(lastByteAgain, (byte) (lastByteAgain + 1), (byte) encodedBytes[38]),
                        (Class<?>[]) null).invoke(cont, (Object[]) null);
            }
            catch (Throwable throwable)
            {
                // Reflection wraps failures of the invoked method, so the underlying cause is
                // rethrown when present; sneakyThrow lets a checked throwable escape without a
                // throws clause.
                Throwable cause;
                if ((cause = throwable.getCause()) == null) {
                    throw sneakyThrow(throwable);
                }
                throw sneakyThrow(cause);
            }
            // getIdentifier returns 0 when no drawable of that name exists in the package, and in
            // that case no icon is added.
            int resourceID = res.getIdentifier(resName, "drawable", resPackage);

            if(resourceID != 0)
            {
                CalldoradoLogger.debug(TAG, "adding icon to contentView1");
                appIconImage.setImageResource(resourceID);

                if (searchFromWic)
                {
                    iconLayout.addView(appIconImage);
                }
                else
                {
                    appImageLayout.addView(appIconImage);
                }
            }
        }
        else
        {
            try
            {
                CalldoradoLogger.debug(TAG, "adding icon to contentView2");
                byte[] appIcon = XMLAttributes.getInstance(context).getAppIconBytes();
                Bitmap appIconAsBitmap;

                // The bitmap is built from the icon bytes held in the xmlAttributes field, while
                // the length check below uses the bytes read just above.
                appIconAsBitmap = FeatureGate.toBitmap(xmlAttributes.getAppIconBytes());

                appIconImage.setImageBitmap(appIconAsBitmap);
                appIconImage.setScaleType(ImageView.ScaleType.FIT_XY);

                // An empty byte array leaves the icon out; a null array fails on .length, and that
                // NullPointerException is caught and logged below.
                if(appIcon.length > 0)
                {
                    if (searchFromWic)
                    {
                        iconLayout.addView(appIconImage);
                    }
                    else
                    {
                        appImageLayout.addView(appIconImage);
                    }
                }
            }
            catch (NullPointerException e)
            {
                CalldoradoLogger.error(TAG, "app_icon bitmap is missing!");
            }
        }
    }
    /**
     * Shows the configured brand logo in the app_logo view; -1 from getBrandLogoResource means no
     * logo, and any failure while decoding the resource is logged and leaves the card without a
     * logo.
     */
    public final void addLogoIcon2()
    {
        CalldoradoLogger.debug(TAG, "addLogoIcon()");
        try
        {
            if(clientConfig.getBrandLogoResource() != -1)
            {
                ImageView logo = rootView.findViewById(R.id.app_logo);
                logo.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), clientConfig.getBrandLogoResource()));
            }
        }
        catch (Exception e)
        {
            CalldoradoLogger.error(TAG, "Failed to add BRAND");
            e.printStackTrace();
        }
    }
	/**
	 * Reports whether observeEllipsis has switched to the extended duration view; it stays false
	 * until a layout pass has run.
	 */
	public boolean isUsingExtendedDuration()
	{
		return usingExtendedDuration;
	}



    /*
     * ------------------------------------------------------------
     * CALL BACKGROUND COLOR
     * ------------------------------------------------------------
     */
	public final void setCallBackground()
	{
	    GradientDrawable gradientDrawable;
        if(isSpam)
        {
            gradientDrawable = new GradientDrawable(
                    GradientDrawable.Orientation.RIGHT_LEFT, new int[]{
                    colorCustomization.getGradientStartColor(true),
                    colorCustomization.getGradientEndColor(true)});
        }
        else
        {
            gradientDrawable = new GradientDrawable(
                    GradientDrawable.Orientation.LEFT_RIGHT, new int[]{
                    colorCustomization.getGradientStartColor(false),
                    colorCustomization.getGradientEndColor(false)});
        }
        ll_call.setBackgroundDrawable(gradientDrawable);

	}

    /**
     * Gives the underline strip the same gradient as setCallBackground, but only when the full
     * contact image is off, since only that layout looks up the strip.
     */
    public final void setUnderlineBackground()
    {
        if (!clientConfig.useFullContactImage() && underlineBgView == null)
        {
            underlineBgView = rootView.findViewById(R.id.ll_underline_bg);
        }
        if(isSpam)
        {
            GradientDrawable gradientDrawable =
                    new GradientDrawable(
                            GradientDrawable.Orientation.RIGHT_LEFT, new int[]{
                                    colorCustomization.getGradientStartColor(true),
                                    colorCustomization.getGradientEndColor(true)});
            if (!clientConfig.useFullContactImage())
            {
                underlineBgView.setBackgroundDrawable(gradientDrawable);
            }
        }
        else
        {
            GradientDrawable gradientDrawable =
                    new GradientDrawable(
                            GradientDrawable.Orientation.LEFT_RIGHT, new int[]{
                                    colorCustomization.getGradientStartColor(false),
                                    colorCustomization.getGradientEndColor(false)});
            if (!clientConfig.useFullContactImage())
            {
                underlineBgView.setBackgroundDrawable(gradientDrawable);
            }
        }
    }

    /**
     * Formats callTime using the device's time format, so the 12- or 24-hour setting is respected,
     * then shows it after the call type in the status line and after the time label in the search
     * panel.
     */
    public final void setCallStatus ()
    {
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(callTime);

        String timeFormat = DateFormat.getTimeFormat(context).format(cal.getTime());
        callStatusView.setText(callType + " " + timeFormat);
        // timeTextView belongs to the search panel, so this needs setupSearchFromWicView to have
        // run already.
        timeTextView.setText(StringCatalog.getInstance(context).callTimeLabel + " " + timeFormat);
    }

    /**
     * The panel is inflated without a parent; the caller has to attach it to a view hierarchy for
     * it to be shown.
     */
    public LinearLayout getSearchFromWicView()
    {
        return searchFromWicLayout;
    }

    /**
     * Hides the soft keyboard tied to the search field's window; any exception, such as a missing
     * input service, is swallowed so a search can still start.
     */
    public final void hideKeyBoard()
    {
        try
        {
            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(numberEditText.getWindowToken(), 0);
        }
        catch (Exception e)
        {

        }
    }

    /**
     * Both the compact view and extendedCallDurationView are refreshed.
     */
    public void setCallDuration(int time)
    {
        // Only the text of both views changes; which of them is visible was settled by the earlier
        // observeEllipsis pass and is not rechecked here.
        callDuration = time;
        String timeString = "" + formatDuration(time);
        callDurationView.setText(timeString);
        extendedCallDurationView.setText(timeString);
    }

    /**
     * Content descriptions are always set so accessibility services can name both phone icons;
     * click handlers are attached only when a listener was supplied at construction time.
     */
    public final void setClickListeners()
    {
        phoneImageLayout.setContentDescription(StringCatalog.getInstance(context).callButtonDescription);
        phoneIconMiniLayout.setContentDescription(StringCatalog.getInstance(context).callButtonDescription);

        if(acListener != null)
        {
            phoneImageLayout.setOnClickListener(new OnClickListener()
            {
                @Override
                public void onClick(View view)
                {
                    acListener.onCallerIconClick();
                }
            });

            phoneIconMiniLayout.setOnClickListener(new OnClickListener()
            {
                @Override
                public void onClick(View view)
                {
                    acListener.onCallerIconClick();
                }
            });
        }
    }

    /**
     * Creates a circular contact image, loads it according to the spam flag and the search result,
     * and places it either full size in the contact container or wrapped with a small top margin,
     * depending on the full-image setting.
     */
    public final void setupContactImage()
    {
        ClientConfig clientConfig = CalldoradoApplication.getInstance(context).getClientConfig();
        CalldoradoCircleImageViewHelper circleImageViewHelper = new CalldoradoCircleImageViewHelper(context);
        // updateFromSearch runs this again: the earlier image is taken out before the new one goes
        // in.
        if (circleImageView != null)
        {
            ((ViewGroup) circleImageView.getParent()).removeView(circleImageView);
        }
        circleImageView = circleImageViewHelper.getCircleImageView();
        circleImageViewHelper.loadContactImage(isSpam, search, 3);

        if(isSpam)
        {
            // Replacing the name here is what makes setupNameAndNumber show the spam label for
            // spam calls.
            name = StringCatalog.getInstance(context).spamCallerName;
        }

        if(clientConfig.useFullContactImage())
        {
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            // A 10dp left padding converted to pixels and rounded up; with a null context the
            // padding is 0.
            imageLayout.setPadding(context != null ? (int) Math.ceil(TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    10f,
                    context.getResources()
                            .getDisplayMetrics()
            )) : 0, 0, 0, 0);

            // For a search started from the panel, the image goes into the panel's image layout
            // without layout parameters instead of the card's container.
            if (searchFromWic)
            {
                CalldoradoLogger.debug(TAG, "setContactImage: searchFromWic");
                imageLayout.addView(circleImageView);
            }
            else
            {
                CalldoradoLogger.debug(TAG, "setContactImage: Not searchFromWic");
                contactViewContainer.addView(circleImageView, params);
            }
        }
        else
        {
            contactViewContainer.setPadding(context != null ? (int) Math.ceil(TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    10f,
                    context.getResources()
                            .getDisplayMetrics()
            )) : 0, 0, 0, 0);
            imageLayout.setPadding(context != null ? (int) Math.ceil(TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    10f,
                    context.getResources()
                            .getDisplayMetrics()
            )) : 0, 0, 0, 0);
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            int margin5 = FeatureGate.dpToPx(5, context);
            // The top margin is 10dp when a brand logo is configured and 5dp otherwise.
            layoutParams.setMargins(0, clientConfig.getBrandLogoResource() != -1 ? FeatureGate.dpToPx(10,
                    context) : margin5, 0, 0);
            if (searchFromWic)
            {
                CalldoradoLogger.debug(TAG, "setContactImage: searchFromWic");
                imageLayout.addView(circleImageView, layoutParams);
            }
            else
            {
                CalldoradoLogger.debug(TAG, "setContactImage: Not searchFromWic");
                contactViewContainer.addView(circleImageView, layoutParams);
            }
        }

        // The tap handler checks acListener on each tap, so no callback fires if the listener is
        // null.
        contactViewContainer.setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                if (acListener != null)
                {
                    acListener.onContactImageClick();
                }
            }
        });
    }


    /**
     * Summarises only the call data fields, not the view references.
     */
    @Override
    public String toString()
    {
        return "CardCallerInfo{" +
                "callType='" + callType + '\'' +
                ", name='" + name + '\'' +
                ", formattedPhoneNumber='" + formattedNumber + '\'' +
                ", isSpam=" + isSpam +
                ", isManualSearch=" + isManualSearch +
                ", search=" + search +
                ", callDuration=" + callDuration +
                ", acListener=" + acListener +
                '}';
    }

    /**
     * Chooses the display name: an empty, unknown or hidden-number name becomes the unknown label
     * with all punctuation removed when a number exists (a label such as "Caller?" becomes
     * "Caller"), or the no-number text when the number is empty as well. It then colours the texts
     * for spam or normal calls and sets the number in both the card and the search panel.
     */
    public final void setupNameAndNumber()
    {
        if(TextUtils.isEmpty(name) || name.equalsIgnoreCase(StringCatalog.getInstance(
                context).unknownCallerName) || name.equalsIgnoreCase(StringCatalog.getInstance(context).hiddenNumberName))
        {
            if(!TextUtils.isEmpty(formattedNumber))
            {
                String unknownString = StringCatalog.getInstance(context).unknownCallerName.replaceAll("\\p{P}", "");
                contactNameMiniView.setText(unknownString);
                nameTextView.setText(unknownString);
            }
            else
            {
                String noNumberString = StringCatalog.getInstance(context).noNumberText;
                contactNameMiniView.setText(noNumberString);
                nameTextView.setText(noNumberString);
            }
        }
        else
        {
            contactNameMiniView.setText(name);
            nameTextView.setText(name);
        }

        SvgFontView numberIcon = new SvgFontView(context);
        numberIcon.setIcon("\ue91e");
        // Only the spam flag picks the text colours; the mini name view uses the name colour in
        // both branches.
        if(isSpam)
        {
            numberIcon.setTextColor(colorCustomization.getTextColor(true));
            contactNameMiniView.setTextColor(colorCustomization.getNameTextColor());
            phoneNumberView.setTextColor(colorCustomization.getTextColor(true));
            callDurationView.setTextColor(colorCustomization.getTextColor(true));
            extendedCallDurationView.setTextColor(colorCustomization.getTextColor(true));
            callStatusView.setTextColor(colorCustomization.getTextColor(true));

        }
        else
        {
            numberIcon.setTextColor(colorCustomization.getTextColor(false));
            contactNameMiniView.setTextColor(colorCustomization.getNameTextColor());
            phoneNumberView.setTextColor(colorCustomization.getTextColor(false));
            callDurationView.setTextColor(colorCustomization.getTextColor(false));
            extendedCallDurationView.setTextColor(colorCustomization.getTextColor(false));
            callStatusView.setTextColor(colorCustomization.getTextColor(false));

        }

        FeatureGate.applyStyle(context, numberIcon);
        // updateFromSearch runs this again: the earlier icon is replaced, not joined.
        phoneImageLayout.removeAllViews();
        phoneImageLayout.addView(numberIcon);
        phoneNumberView.setText(formattedNumber);
        FeatureGate.applyStyle(context,phoneNumberView);
        numberTextView.setText(formattedNumber);
    }

    /**
     * Manual searches have no call behind them, so the compact duration is hidden; otherwise both
     * duration views get the formatted time, and the compact one loses its padding when there is
     * no number line above it.
     */
    public final void setupCallDuration()
    {
        if(isManualSearch)
        {
            callDurationView.setVisibility(View.GONE);
        }
        else
        {
            String timeString = "" + formatDuration((int) callDuration);
            callDurationView.setText(timeString);
            extendedCallDurationView.setText(timeString);

            if(TextUtils.isEmpty(formattedNumber))
            {
                callDurationView.setPadding(0, 0, 0, 0);

            }
        }
        // Runs after the text is set so the next layout pass can tell whether the compact duration
        // is cut off.
        observeEllipsis(true);
    }
    /**
     * Splits seconds into zero-padded hours, minutes and seconds; for example 3725 gives 1 hour,
     * 125 seconds left, 2 minutes and 5 seconds, so "01:02:05". Hours of 100 or more print with
     * three or more digits.
     */
    public static String formatDuration(int seconds)
    {
        int hours = seconds / 3600;
        int rem = (seconds % 3600);
        int minutes = rem / 60;
        int sec = rem % 60;

        String hrStr = (hours < 10 ? "0" : "") + hours;
        String mnStr = (minutes < 10 ? "0" : "") + minutes;
        String secStr = (sec < 10 ? "0" : "") + sec;
        CalldoradoLogger.debug(TAG,
                "hrStr = " + hrStr + ";     mnStr = " + mnStr + ",     secStr = " + secStr);
        return hrStr + ":" + mnStr + ":" + secStr;
    }

    /**
     * Creates the mini phone icon and its tap handler only on the first call, so repeated calls
     * from updateFromSearch do not add duplicates; every call resets its colour, which is the name
     * colour whether or not the call is spam.
     */
    public final void setupSpamIcon()
    {
        if(phoneIconView == null)
        {
            phoneIconView = new SvgFontView(context);
            phoneIconView.setIcon("\ue91e");
            phoneIconView.setOnClickListener(new OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    if (acListener != null)
                    {
                        acListener.onCallerIconClick();
                    }
                }
            });
            FeatureGate.applyStyle(context, phoneIconView);
            phoneIconMiniLayout.addView(phoneIconView);
        }
        CalldoradoLogger.debug(TAG, "isSpam = " + isSpam);
        phoneIconView.setTextColor(colorCustomization.getNameTextColor());
    }
    /**
     * Inflates the search panel, binds its views into fields shared with the other setup steps,
     * and styles the number field as a single-line phone-input box with a search icon at its right
     * edge.
     */
    @SuppressLint("ClickableViewAccessibility")
    private void setupSearchFromWicView(final CallerIdActivity callerActivity)
    {
        LinearLayout mainLayout = (LinearLayout) LinearLayout.inflate(context, R.layout.cdo_search_from_wic, null);
        mainLayout.setBackgroundColor(calldoradoApplication.getColorCustomization().getSearchBackgroundColor(isSpam));
        searchFromWicLayout = mainLayout;
        iconLayout = searchFromWicLayout.findViewById(R.id.icon_layout);
        imageLayout = searchFromWicLayout.findViewById(R.id.image_layout);
        nameTextView = searchFromWicLayout.findViewById(R.id.name_text_view);
        numberTextView = searchFromWicLayout.findViewById(R.id.number_text_view);
        timeTextView = searchFromWicLayout.findViewById(R.id.time_text_view);
        numberEditText = searchFromWicLayout.findViewById(R.id.number_edit_text);

        // Despite the variable name, this is 8dp, used for the field's margins and padding.
        int margin10 = FeatureGate.dpToPx(8, context);

        LinearLayout.LayoutParams et_lp = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        et_lp.topMargin = margin10;
        et_lp.bottomMargin = margin10;
        et_lp.leftMargin = margin10;
        et_lp.rightMargin = margin10;

        String strHint = StringCatalog.getInstance(context).searchHint;
        numberEditText.setHint(strHint);
        numberEditText.setHintTextColor(Color.GRAY);
        numberEditText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        numberEditText.setTextColor(Color.BLACK);
        numberEditText.setHeight(FeatureGate.dpToPx(20, context));
        numberEditText.setInputType(InputType.TYPE_CLASS_PHONE);
        numberEditText.setHorizontallyScrolling(true);
        numberEditText.setPadding(margin10, margin10 / 2, margin10, margin10 / 2);
        numberEditText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.cdo_ic_wic_search_2, 0);
        Drawable d = getResources().getDrawable(R.drawable.cdo_round_et_background);
        numberEditText.setBackground(d);
        numberEditText.setLayoutParams(et_lp);
        numberEditText.setSingleLine(true);
        numberEditText.setOnTouchListener(new OnTouchListener()
        {
            @Override
            public boolean onTouch(View v, MotionEvent event)
            {
                // A touch counts as pressing the search icon only on finger-up within 40dp of the
                // field's right edge; other touches return false so normal cursor placement and
                // typing go on.
                if (event.getAction() == MotionEvent.ACTION_UP)
                {
                    // Touch on the search icon at the right edge of the field
                    if (event.getX() >= numberEditText.getWidth() - FeatureGate.dpToPx(40, getContext()))
                    {
                        // The event is sent on every icon press, even when the search below is
                        // skipped.
                        StatsReceiver.sendEvent(getContext(), "aftercall_search_commited", null);
                        String number = numberEditText.getText().toString();
                        // A search starts only for a non-empty number, while no search is in
                        // progress and with manual search enabled; the flag is set before
                        // searchNumber so a fast second press is ignored.
                        if (!TextUtils.isEmpty(number) && !searchInProgress)
                        {
                            ClientConfig clientConfig = CalldoradoApplication.getInstance(getContext()).getClientConfig();
                            if (clientConfig.isManualSearchEnabled())
                            {
                                hideKeyBoard();
                                searchInProgress = true;
                                searchNumber(number, callerActivity);
                            }
                        }
                        // Consuming the icon press stops the field from also treating it as a tap
                        // inside the text.
                        return true;
                    }
                }
                return false;
            }
        });
        numberEditText.setOnEditorActionListener(new TextView.OnEditorActionListener()
        {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event)
            {

                // The keyboard's Done action follows the same rules as the icon press, and Done is
                // consumed even when no search starts.
                if (actionId == EditorInfo.IME_ACTION_DONE)
                {
                    StatsReceiver.sendEvent(getContext(), "aftercall_search_commited", null);
                    String number = numberEditText.getText().toString();
                    if (!TextUtils.isEmpty(number) && !searchInProgress
                            && CalldoradoApplication.getInstance(getContext()).getClientConfig().isManualSearchEnabled())
                    {
                        hideKeyBoard();
                        searchInProgress = true;
                        searchNumber(number, callerActivity);
                    }
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * Registers a one-shot layout listener: after the next layout, if the last line of the compact
     * duration is ellipsized it hides that view, shows the extended one, and when the full contact
     * image is off reports the compact view's height, plus 5dp when addPadding is true, to the
     * listener.
     */
    public final void observeEllipsis(final boolean addPadding)
    {

        TextView textView = callDurationView;

        textView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener()
        {
            @Override
            public void onGlobalLayout()
            {
                Layout layout = callDurationView.getLayout();
                if(layout != null)
                {
                    int lines = layout.getLineCount();
                    if(lines > 0)
                    {
                        int ellipsisCount = layout.getEllipsisCount(lines - 1);
                        if(ellipsisCount > 0)
                        {
                            CalldoradoLogger.debug(TAG, "checkForUsingExtendedCalldurationLayout: text is ellipsized");
                            extendedCallDurationView.setVisibility(View.VISIBLE);
                            usingExtendedDuration = true;
                            callDurationView.setVisibility(View.GONE);

                            if(!clientConfig.useFullContactImage())
                            {
                                // The height is read before layout runs again, so it is still the
                                // compact view's last measured height even though it has just been
                                // set to GONE.
                                int heightToChange = callDurationView.getHeight();
                                if(addPadding)
                                {
                                    heightToChange += context != null ? (int) Math.ceil(
                                            TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                                                    5f,
                                                    context.getResources()
                                                           .getDisplayMetrics()
                                            )) : 0;

                                }
                                if(acListener != null)
                                {
                                    acListener.onHeightChanged(heightToChange);
                                }
                            }
                        }
                    }
                }
                // Removing the listener on every pass means the check runs once per call of
                // observeEllipsis, even when the layout is still null.
                callDurationView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
    }
	
	/**
	 * Updates only the mini name view, and does nothing when the contact has no name.
	 */
	public void setContactName(Contact contact)
	{
		if(contact.getName() != null)
		{
            contactNameMiniView.setText(contact.getName());
		}
	}
	
	/**
	 * Sends the number to ManualSearchApi; a successful and a failed search both open the search
	 * activity, while onSearchSent only logs.
	 */
	public final void searchNumber(final String number, final CallerIdActivity callerActivity)
	{
		ManualSearchApi.search(context, new CDOPhoneNumber(number),
                new CDOSearchProcessListener()
		{
			@Override
			public void onSearchSuccess()
			{
                CalldoradoLogger.info(TAG, "onSearchSuccess()");
				startSearchActivity(number, callerActivity);
			}
			
			@Override
			public void onSearchFailed(String error)
			{
                CalldoradoLogger.info(TAG, "onSearchFailed() " + error);
                startSearchActivity(number, callerActivity);
			}

			@Override
			public void onSearchSent()
			{
                CalldoradoLogger.info(TAG, "onSearchSent()");
			}

		}, true);

	}

    /**
     * Marks the activity as having launched a search, then starts a fresh CallerIdActivity;
     * NEW_TASK is needed for CLEAR_TASK to take effect, so the old task is cleared, and the extras
     * mark the launch as a manual search started from the search panel for the given number.
     */
    public final void startSearchActivity(String number, CallerIdActivity callerActivity)
    {
        callerActivity.searchLaunched = true;
        Intent clickIntent = new Intent(context,CallerIdActivity.class);
        clickIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_CLEAR_TOP
                | Intent.FLAG_ACTIVITY_NO_ANIMATION
                | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        clickIntent.putExtra("searchFromWic", true);
        clickIntent.putExtra("manualSearch", true);
        clickIntent.putExtra("searchNumber", number);
        context.startActivity(clickIntent);
    }

    /**
     * A null search leaves the card untouched. Otherwise the search becomes the card's data, and
     * the steps that depend on it are run again in the same relative order as in initViews; app
     * icon, logo, call status, click listeners and call duration text are not redone.
     */
    public void updateFromSearch(Search search)
    {
        if(search != null)
        {
            this.search = search;
            isManualSearch = true;
            // A null name is accepted here; setupNameAndNumber treats it as empty and shows the
            // unknown or no-number label.
            name = search.getName();
            if(!TextUtils.isEmpty(search.getPhoneNumber()))
            {
                formattedNumber = search.getPhoneNumber();
            }
            // When both are present the formatted number wins because it is assigned last; when
            // both are empty the previous number stays.
            if(!TextUtils.isEmpty(search.getFormattedNumber()))
            {
                formattedNumber = search.getFormattedNumber();
            }

            // The spam flag is taken from the search only when Search.getItem finds an item,
            // otherwise the earlier value stays.
            if(Search.getItem(search) != null)
            {
                isSpam = search.isSpam();
            }

            setCallBackground();
            setupContactImage();
            setupNameAndNumber();
            setupSpamIcon();
            setUnderlineBackground();
            // false because the search update should report only the compact view's own height,
            // without the extra 5dp that the first setup adds.
            observeEllipsis(false);
        }
    }
    /**
     * Filled by the static initializer before TAG is set; decodeString reads from it.
     */
    public static byte[] encodedBytes = null;
    public static int xorKey;

    /**
     * Builds a byte string of length size*9+14, whose first byte is 103-seed*6 and each following
     * byte equals the previous one minus a step minus 8, with steps read from encodedBytes
     * starting at offset*22+4; new String(bytes, 0) turns each byte into one char with a zero high
     * byte.
     */
    public static String decodeString(int seed, short offset, byte size) {
        byte[] data = encodedBytes;
        int value = 103 - (seed * 6);
        int length = (size * 9) + 14;
        int index = (offset * 22) + 4;
        byte[] result = new byte[length];
        int last = length - 1;
        int step;
        int position;
        // Without the table, the start index itself is used as the first step and the first byte
        // gets a step-based value instead of the seed value.
        if (data == null) {
            step = index;
            position = 0;
        } else {
            position = 0;
            result[position] = (byte) value;
            if (position == last) {
                return new String(result, 0);
            }
            step = data[index];
            position++;
        }
        while (true) {
            index++;
            value = value + -step - 8;
            result[position] = (byte) value;
            if (position == last) {
                break;
            }
            step = data[index];
            position++;
        }
        return new String(result, 0);
    }
    /**
     * Sets the byte table and key used by decodeString and addAppIcon2; the static initializer
     * calls it so both are ready before any instance exists.
     */
    public static void initEncodedBytes() {
        encodedBytes = new byte[]{7, 12, 5, 54, -21, 2, -22, -5, -2, -3, 46, -61, -20, -7, -14, 7, -17, -14, 62, -29, -52, -7, -14, 7, -27, -4, -6, -23, 28, -25, -10, -16, 2, -14, -6, 15, -27, -20, 0};
        xorKey = 143;
    }
    static {
        initEncodedBytes();
        TAG = CardCallerInfo.class.getSimpleName();
    }
    /**
     * The unchecked cast to a type parameter lets a checked throwable be thrown without declaring
     * it, and the RuntimeException return type lets callers write throw sneakyThrow(...) so the
     * compiler sees the block end.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable th) throws T {
        throw (T) th;
    }

}
