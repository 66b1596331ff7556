/*
 * Draws an analog watch face whose twelve hour positions carry Hebrew letter numerals, with
 * optional ticks, a battery percentage box, a weekday box and a day-of-month box. The service's
 * own methods only create WatchFaceEngine instances, and the engine holds all state: paints built
 * in onCreate, geometry set in onSurfaceChanged, and style fields that incoming config maps
 * overwrite. While the engine is visible and not in ambient mode, a Handler posts MSG_UPDATE_TIME
 * about once a second, and each tick calls a() and schedules the next one. Configuration arrives
 * either from a fetch started in b(Bundle) or from data events on one fixed path, and both routes
 * go through applyConfigDataMap, which calls a() once if any known key changed a value.
 */
package com.lanmevio.hebrewclock;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.BatteryManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.service.wallpaper.WallpaperService;
import android.text.TextUtils;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.WindowInsets;

import com.google.android.gms.wearable.e;
import com.google.android.gms.wearable.f;
import com.google.android.gms.wearable.g;
import com.google.android.gms.wearable.h;
import com.google.android.gms.wearable.j;
import com.google.android.gms.wearable.k;
import com.google.android.gms.wearable.q;

import com.lanmevio.hebrewclock.util.ClassNames;
import com.lanmevio.hebrewclock.util.ThemePresets;

import java.lang.ref.WeakReference;
import java.util.Calendar;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

public class AnalogWatchFaceService extends android.support.wearable.watchface.a {
    /**
     * Used only as the tag of the Log.i calls, each of which is gated by ClassNames.enabled.
     */
    private static final String TAG = ClassNames.getClassName(AnalogWatchFaceService.class);
    /**
     * onTick uses this to line the next tick up with the next whole second of wall-clock time.
     */
    private static final long ONE_SECOND_MILLIS = TimeUnit.SECONDS.toMillis(1);
    
    /**
     * Each factory override goes through newEngine, so every call yields a fresh engine with the
     * default colours and sizes, not a shared one.
     */
    @Override
    public android.support.wearable.watchface.a.a_2 a() {
        return newEngine();
    }

    @Override
    public android.support.wearable.watchface.c.a b() {
        return newEngine();
    }

    public WatchFaceEngine newEngine() {
        return new WatchFaceEngine();
    }

    @Override
    public WallpaperService.Engine onCreateEngine() {
        return newEngine();
    }

    /**
     * Holds the engine only through a WeakReference, so a queued MSG_UPDATE_TIME does not keep a
     * discarded engine reachable; once the engine has been collected, incoming messages are
     * dropped.
     */
    private static class EngineHandler extends Handler {
        private final WeakReference<WatchFaceEngine> engineRef;

        public EngineHandler(WatchFaceEngine engine) {
            engineRef = new WeakReference<>(engine);
        }

        @Override
        public void handleMessage(Message msg) {
            WatchFaceEngine engine = engineRef.get();
            if (engine != null) {
                switch (msg.what) {
                    // MSG_UPDATE_TIME is the only id acted on; any other message id falls through
                    // the switch and does nothing.
                    case WatchFaceEngine.MSG_UPDATE_TIME:
                        engine.onTick();
                        break;
                }
            }
        }
    }

    /**
     * Call order matters: onCreate builds every Paint, onSurfaceChanged sets the centre and hand
     * lengths, onVisibilityChanged starts and stops the receivers and the API client, a(boolean)
     * switches between ambient and interactive styling, and a(Canvas, Rect) draws a frame from the
     * current fields.
     */
    private class WatchFaceEngine extends android.support.wearable.watchface.a.a_2 implements com.google.android.gms.common.api.c.b, com.google.android.gms.common.api.c.c_2, e.b {
        /* Handler message id for updating the time periodically in interactive mode. */
        private static final int MSG_UPDATE_TIME = 0;

        /* a time object */
        private Calendar calendar;

        /* device features */
        private boolean lowBitAmbient;
        /**
         * Filled from the properties bundle in a(Bundle); together with lowBitAmbient it decides
         * whether desaturateBackground builds a grayscale copy.
         */
        private boolean burnInProtection;
        /**
         * Written in onApplyWindowInsets; the drawing code centres on the full surface through
         * centerX and centerY instead of these values.
         */
        private boolean isRound;
        private int bottomInset;

        /* graphic objects */
        private Bitmap backgroundBitmap;
        /**
         * Created only by desaturateBackground, and only when neither burn-in protection nor
         * low-bit ambient is reported.
         */
        private Bitmap grayscaleBitmap;
        private Paint backgroundPaint;
        private Paint hourHandPaint;
        private Paint minuteHandPaint;
        private Paint secondHandPaint;
        private Paint letterPaint;
        private Paint batteryTextPaint;
        private Paint dayOfWeekTextPaint;
        private Paint dayOfMonthTextPaint;
        private Paint batteryBoxPaint;
        private Paint dayOfWeekBoxPaint;
        private Paint dayOfMonthBoxPaint;
        private Paint tickPaint;
        private Paint centerCirclePaint;
        /**
         * Ambient colours are fixed in onCreate and pushed into the paints by applyPaintStyles
         * while in ambient mode; the minute hand there takes ambientHourColor as well.
         */
        private int ambientBackgroundColor;
        private int ambientHourColor;
        private int ambientSecondColor;
        private int ambientTickColor;
        private int ambientCenterColor;
        private int ambientTextColor;
        @Deprecated
        private int reservedColor;
        /**
         * Every shadow layer in this engine has zero radius and zero offset, paired with this
         * colour.
         */
        @Deprecated
        private int shadowColor;

        /* dimensions */
        private float centerX;
        private float centerY;
        /**
         * All three lengths are fractions of centerX, recomputed on every surface change.
         */
        private float secondHandLength;
        private float minuteHandLength;
        private float hourHandLength;
        /**
         * Set by a(boolean); read by applyPaintStyles, by the draw method to skip the image, boxes
         * and second hand, and by isUpdatingActive to stop the per-second timer.
         */
        private boolean inAmbientMode;



        /**
         * Index i is drawn at i * 30 degrees clockwise from the top, so index 0 sits at the top
         * and index 3 at the right; the trailing comments give the hour value of each entry.
         */
        private final String[] hebrewLetters = {
            "י\u200Eב\u200E", // Yud-Veit (12)
            "א", // Aleph (1)
            "ב\u200E", // Veit/Vet (2)
            "ג\u200E", // Gimmel (3)
            "ד\u200E", // Dalet (4)
            "ה\u200E", // Hei (5)
            "ו\u200E", // Vav (6)
            "ז\u200E", // Zayin (7)
            "ח\u200E", // Chet (8)
            "ט\u200E", // Tet (9)
            "י\u200E", // Yud (10)
            "י\u200Eא"  // Yud-Aleph (11)
        };

        /**
         * Same twelve positions, but the values count down clockwise: index 1 (one step right of
         * the top) holds 11 and index 9 (the left side) holds 3, which matches the mirrored hand
         * angles used when reversedLayout is set.
         */
        private final String[] hebrewLettersReversed = {
            "י\u200Eב\u200E", // Yud-Veit (12)
            "י\u200Eא", // Yud-Aleph (11)
            "י\u200E", // Yud (10)
            "ט\u200E", // Tet (9)
            "ח\u200E", // Chet (8)
            "ז\u200E", // Zayin (7)
            "ו\u200E", // Vav (6)
            "ה\u200E", // Hei (5)
            "ד\u200E", // Dalet (4)
            "ג\u200E", // Gimmel (3)
            "ב\u200E", // Veit/Vet (2)
            "א"  // Aleph (1)
        };

        /**
         * Holds a copy of the last bounds passed to a(Rect).
         */
        private final Rect bounds = new Rect();

        // handler to update the time once a second in interactive mode
        private final Handler handler = new EngineHandler(this);

        /**
         * Resets the calendar zone to the new system default and then calls a(), so the drawn hour
         * follows the zone change without waiting for the next tick.
         */
        private final BroadcastReceiver timeZoneReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                calendar.setTimeZone(TimeZone.getDefault());
                a();
            }
        };

        /**
         * -1 means no battery broadcast has arrived yet; the draw method skips the battery box and
         * text while the value is -1.
         */
        private int batteryLevel = -1;
        
        private final BroadcastReceiver batteryReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // An intent without EXTRA_LEVEL yields -1, which hides the battery box again.
                batteryLevel = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
                a();
            }
        };

        private com.google.android.gms.common.api.c apiClient;

        // Prevents multiple registration of receivers
        private boolean receiversRegistered = false;

        /**
         * Preset ids are turned into sizes through ThemePresets; config strings replace them
         * later. Hour, minute and centre thickness are read at draw time, while second-hand and
         * tick thickness also have to be pushed into their paints' stroke widths.
         */
        private float hourHandThickness = ThemePresets.parseSize("medium");
        private float minuteHandThickness = ThemePresets.parseSize("small");
        private float secondHandThickness = ThemePresets.parseSize("extra_small");
        private float tickThickness = ThemePresets.parseSize("extra_small");
        private float centerCircleThickness = ThemePresets.parseSize("medium");
        
        /**
         * Interactive-mode colours. Each setter stores its value here first, so applyPaintStyles
         * can restore the chosen colours when the engine leaves ambient mode.
         */
        private int backgroundColor = Color.WHITE;
        private int hourHandColor = Color.BLACK;
        private int minuteHandColor = Color.BLACK;
        private int secondHandColor = 0xFF0038B8; // Blue
        private int tickColor = Color.BLACK;
        private int centerCircleColor = Color.BLACK;
        private int letterColor = Color.BLACK;
        private int batteryColor = Color.BLACK;
        private int dayOfWeekColor = Color.BLACK;
        private int dayOfMonthColor = Color.BLACK;
        /**
         * A resource id of zero is treated by loadBackgroundImage as no image selected.
         */
        private int backgroundImageResId = ThemePresets.parseBackgroundImage("");
        private String fontPath = ""; // Default to no custom font
        
        // Other visibility toggles
        private boolean showSecondHand = true;
        /**
         * Only 12 (every hour) and 4 (the positions at 0, 3, 6 and 9) draw ticks; any other value,
         * including 0, draws none.
         */
        private int numberOfTicks = 12;
        /**
         * When true, both the letter arrays and the hand angles are mirrored left to right.
         */
        private boolean reversedLayout = false;
        /**
         * When true, the letters are drawn as text rotated around the centre instead of upright at
         * computed points.
         */
        private boolean rotateLetters = false;
        
        // Short Hebrew weekday names
        private String[] shortWeekdays = java.text.DateFormatSymbols.getInstance(new java.util.Locale("iw")).getShortWeekdays();
        
        private boolean showBattery = true;
        private boolean showDayOfWeek = true;  
        private boolean showDayOfMonth = true;

        @Override
        public void onCreate(SurfaceHolder holder) {
            // The base engine is set up before the style is applied and before any paint exists.
            super.onCreate(holder);

            configureWatchFaceStyle();

            // Initialize paint objects
            backgroundPaint = new Paint();
            // backgroundPaint must exist before loadBackgroundImage and before applyPaintStyles,
            // which sets its colour in both modes.
            backgroundPaint.setColor(backgroundColor);

            // centerX is still zero here, so the bitmap is decoded but left unscaled;
            // onSurfaceChanged scales it once the surface size is known.
            loadBackgroundImage();
            
            // These ambient colours are constant; config keys only change the interactive colour
            // fields.
            this.shadowColor = Color.BLACK;
            this.ambientBackgroundColor = Color.BLACK;
            this.ambientHourColor = Color.WHITE;
            this.ambientSecondColor = Color.WHITE;
            this.reservedColor = Color.WHITE;
            this.ambientTickColor = Color.WHITE;
            this.ambientCenterColor = Color.WHITE;
            this.ambientTextColor = Color.WHITE;
            
            // Create graphic styles
            hourHandPaint = new Paint();
            hourHandPaint.setColor(hourHandColor);
            hourHandPaint.setStrokeWidth(2.f);
            hourHandPaint.setAntiAlias(true);
            hourHandPaint.setStyle(Paint.Style.FILL);
            hourHandPaint.setShadowLayer(
                    0.0f, 0.0f, 0.0f, shadowColor);

            minuteHandPaint = new Paint();
            minuteHandPaint.setColor(minuteHandColor);
            minuteHandPaint.setStrokeWidth(2.f);
            minuteHandPaint.setAntiAlias(true);
            minuteHandPaint.setStyle(Paint.Style.FILL);
            minuteHandPaint.setShadowLayer(
                    0.0f, 0.0f, 0.0f, shadowColor);

            // The round cap rounds both ends of the second-hand lines drawn with this paint.
            secondHandPaint = new Paint();
            secondHandPaint.setColor(secondHandColor);
            secondHandPaint.setStrokeWidth(secondHandThickness);
            secondHandPaint.setAntiAlias(true);
            secondHandPaint.setStyle(Paint.Style.FILL);
            secondHandPaint.setStrokeCap(Paint.Cap.ROUND);
            secondHandPaint.setShadowLayer(
                    0.0f, 0.0f, 0.0f, shadowColor);

            letterPaint = new Paint();
            letterPaint.setColor(letterColor);
            letterPaint.setAntiAlias(true);
            letterPaint.setStyle(Paint.Style.FILL);
            letterPaint.setShadowLayer(
                    0.0f, 0.0f, 0.0f, shadowColor);
            // The letter size is a fixed 36 px and is not scaled with the surface size.
            letterPaint.setTextSize(36f);
            letterPaint.setTextAlign(Paint.Align.CENTER);

            batteryTextPaint = new Paint();
            batteryTextPaint.setColor(batteryColor);
            batteryTextPaint.setAntiAlias(true);
            batteryTextPaint.setStyle(Paint.Style.FILL);
            batteryTextPaint.setShadowLayer(0.0f, 0.0f, 0.0f, shadowColor);
            batteryTextPaint.setTextSize(22f);
            batteryTextPaint.setTextAlign(Paint.Align.CENTER);

            dayOfWeekTextPaint = new Paint();
            dayOfWeekTextPaint.setColor(dayOfWeekColor);
            dayOfWeekTextPaint.setAntiAlias(true);
            dayOfWeekTextPaint.setStyle(Paint.Style.FILL);
            dayOfWeekTextPaint.setShadowLayer(0.0f, 0.0f, 0.0f, shadowColor);
            dayOfWeekTextPaint.setTextSize(22f);
            dayOfWeekTextPaint.setTextAlign(Paint.Align.CENTER);

            dayOfMonthTextPaint = new Paint();
            dayOfMonthTextPaint.setColor(dayOfMonthColor);
            dayOfMonthTextPaint.setAntiAlias(true);
            dayOfMonthTextPaint.setStyle(Paint.Style.FILL);
            dayOfMonthTextPaint.setShadowLayer(0.0f, 0.0f, 0.0f, shadowColor);
            dayOfMonthTextPaint.setTextSize(22f);
            dayOfMonthTextPaint.setTextAlign(Paint.Align.CENTER);

            // The box paints only stroke an outline; each one takes the same colour field as its
            // text paint, so setBatteryColor, setDayOfWeekColor and setDayOfMonthColor update both
            // objects.
            batteryBoxPaint = new Paint();
            batteryBoxPaint.setColor(batteryColor);
            batteryBoxPaint.setAntiAlias(true);
            batteryBoxPaint.setStyle(Paint.Style.STROKE);    // מסגרת בלבד
            batteryBoxPaint.setShadowLayer(0f, 0f, 0f, shadowColor);
            batteryBoxPaint.setStrokeWidth(2f);              // עובי המסגרת

            dayOfWeekBoxPaint = new Paint();
            dayOfWeekBoxPaint.setColor(dayOfWeekColor);
            dayOfWeekBoxPaint.setAntiAlias(true);
            dayOfWeekBoxPaint.setStyle(Paint.Style.STROKE);  // מסגרת בלבד
            dayOfWeekBoxPaint.setShadowLayer(0f, 0f, 0f, shadowColor);
            dayOfWeekBoxPaint.setStrokeWidth(2f);            // עובי המסגרת

            dayOfMonthBoxPaint = new Paint();
            dayOfMonthBoxPaint.setColor(dayOfMonthColor);
            dayOfMonthBoxPaint.setAntiAlias(true);
            dayOfMonthBoxPaint.setStyle(Paint.Style.STROKE);
            dayOfMonthBoxPaint.setShadowLayer(0f, 0f, 0f, shadowColor);
            dayOfMonthBoxPaint.setStrokeWidth(2f);

            tickPaint = new Paint();
            tickPaint.setColor(tickColor);
            tickPaint.setStrokeWidth(tickThickness);
            tickPaint.setAntiAlias(true);
            tickPaint.setStyle(Paint.Style.FILL);
            tickPaint.setShadowLayer(0f, 0f, 0f, shadowColor);

            centerCirclePaint = new Paint();
            centerCirclePaint.setColor(centerCircleColor);
            centerCirclePaint.setStrokeWidth(2.f);
            centerCirclePaint.setAntiAlias(true);
            centerCirclePaint.setStyle(Paint.Style.FILL);
            centerCirclePaint.setShadowLayer(
                    0.0f, 0.0f, 0.0f, shadowColor);

            // Called after the four text paints exist so the typeface reaches them; the same
            // method also runs later from setFontPath.
            updateTypefaces(); // Load fonts
            // Created only here; the time-zone receiver and the draw method both use it, so they
            // rely on onCreate having run first.
            calendar = Calendar.getInstance();

            // The engine itself is passed as both callback listeners (b(Bundle), b(int) and
            // a(result)) together with q.l, and the result of the chain is kept in apiClient,
            // which onVisibilityChanged and fetchConfig use afterwards.
            apiClient = new com.google.android.gms.common.api.c.a(AnalogWatchFaceService.this).a((com.google.android.gms.common.api.c.b)this).a((com.google.android.gms.common.api.c.c_2)this).a(q.l).b();
        }

        /**
         * Applies the watch face style.
         */
        private void configureWatchFaceStyle() {
            // The style built here is handed to a() before any paint is created.
            a(
            new android.support.wearable.watchface.WatchFaceStyle.a(AnalogWatchFaceService.this)
                .a(1).b(0).c(3).d(17).a());
        }

        @Override
        public void onApplyWindowInsets(WindowInsets insets) {
            super.onApplyWindowInsets(insets);

            // Get insets for round circular watches
            isRound = insets.isRound();

            // Get insets for other watches - including square watches with round bottom and square watches with "chin"
            bottomInset = insets.getSystemWindowInsetBottom();
        }

        @Override
        public void onDestroy() {
            // Removes any queued tick so onTick is not run again for an engine that is being
            // destroyed.
            handler.removeMessages(MSG_UPDATE_TIME);
            super.onDestroy();
        }

        @Override
        public void a(boolean inAmbientMode) {
            super.a(inAmbientMode);

            // Stored before applyPaintStyles reads it and before scheduleUpdate, which stops the
            // per-second timer while in ambient mode.
            this.inAmbientMode = inAmbientMode;

            applyPaintStyles();
            scheduleUpdate();
        }

        /**
         * Each colour setter stores the value and then tries the paint; if applyColor skips the
         * paint, the stored field is still applied by the interactive branch of applyPaintStyles.
         */
        private void setBackgroundColor(int color) {
            this.backgroundColor = color;
            applyColor(backgroundPaint, color);
        }

        private void setHourHandColor(int color) {
            this.hourHandColor = color;
            applyColor(hourHandPaint, color);
        }

        private void setMinuteHandColor(int color) {
            this.minuteHandColor = color;
            applyColor(minuteHandPaint, color);
        }

        private void setSecondHandColor(int color) {
            this.secondHandColor = color;
            applyColor(secondHandPaint, color);
        }

        private void setTickColor(int color) {
            this.tickColor = color;
            applyColor(tickPaint, color);
        }

        private void setCenterCircleColor(int color) {
            this.centerCircleColor = color;
            applyColor(centerCirclePaint, color);
        }

        private void setLetterColor(int color) {
            this.letterColor = color;
            applyColor(letterPaint, color);
        }

        /**
         * Battery text and its outline box share one colour, so both paints are updated together.
         */
        private void setBatteryColor(int color) {
            this.batteryColor = color;
            applyColor(batteryTextPaint, color);
            applyColor(batteryBoxPaint, color);
        }

        private void setDayOfWeekColor(int color) {
            this.dayOfWeekColor = color;
            applyColor(dayOfWeekTextPaint, color);
            applyColor(dayOfWeekBoxPaint, color);
        }

        private void setDayOfMonthColor(int color) {
            this.dayOfMonthColor = color;
            applyColor(dayOfMonthTextPaint, color);
            applyColor(dayOfMonthBoxPaint, color);
        }

        /**
         * Resolves the preset to a resource id and reloads; an id of zero frees the current bitmap
         * instead of decoding one.
         */
        private void setBackgroundImage(String presetId) {
            this.backgroundImageResId = ThemePresets.parseBackgroundImage(presetId);
            loadBackgroundImage();
        }

        /**
         * Hour and minute thickness only need storing, because the draw method reads them each
         * frame as rounded-rect widths instead of through a paint.
         */
        private void setHourHandThickness(String presetId) {
            hourHandThickness = ThemePresets.parseSize(presetId);
        }

        private void setMinuteHandThickness(String presetId) {
            minuteHandThickness = ThemePresets.parseSize(presetId);
        }

        /**
         * Second-hand and tick lines are drawn with stroke width, so the paint has to be updated
         * as well as the field.
         */
        private void setSecondHandThickness(String presetId) {
            this.secondHandThickness = ThemePresets.parseSize(presetId);
            applyStrokeWidth(secondHandPaint, secondHandThickness);
        }

        private void setTickThickness(String presetId) {
            this.tickThickness = ThemePresets.parseSize(presetId);
            applyStrokeWidth(tickPaint, tickThickness);
        }

        /**
         * Used as the radius of the centre dot, and twice its value as the gap between the centre
         * and the inner end of every hand.
         */
        private void setCenterCircleThickness(String presetId) {
            this.centerCircleThickness = ThemePresets.parseSize(presetId);
        }

        /**
         * Stored without checks; values other than 12 or 4 leave the face with no ticks.
         */
        private void setNumberOfTicks(int numberOfTicks) {
            this.numberOfTicks = numberOfTicks;
        }

        private void setFontPath(String fontPath) {
            this.fontPath = fontPath;
            updateTypefaces();
        }

        /**
         * An empty fontPath gives a null typeface, which makes the paints fall back to the default
         * font; a path that fails to load prints the stack trace and also leaves null, so a bad
         * font resets the text to the default. The null checks allow calls made before onCreate
         * has built the paints.
         */
        private void updateTypefaces() {
            Typeface typeface = null;
            if (!TextUtils.isEmpty(fontPath)) {
                try {
                    typeface = Typeface.createFromAsset(getAssets(), fontPath);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            
            if (letterPaint != null) {
                letterPaint.setTypeface(typeface);
            }
            if (batteryTextPaint != null) {
                batteryTextPaint.setTypeface(typeface);
            }
            if (dayOfWeekTextPaint != null) {
                dayOfWeekTextPaint.setTypeface(typeface);
            }
            if (dayOfMonthTextPaint != null) {
                dayOfMonthTextPaint.setTypeface(typeface);
            }
        }

        /**
         * Does nothing when c() returns true or the paint has not been created; the caller has
         * already stored the colour field in either case.
         */
        private void applyColor(Paint paint, int color) {
            if (c() || paint == null)
                return;

            paint.setColor(color);
        }

        /**
         * The null guard lets thickness config arrive before onCreate without failing; the stored
         * field is used when the paint is set up.
         */
        private void applyStrokeWidth(Paint paint, float thickness) {
            if (paint == null)
                return;

            paint.setStrokeWidth(thickness);
        }

        @Deprecated
        private void ignoreDataMap(j dataMap) {
        }

        /**
         * Walks the keys from dataMap.b(), handles only those for which dataMap.a(key) is true,
         * and ORs the results together so a() is called once at most. For example, a map with
         * BACKGROUND_COLOR and an unknown key gives true then false, so a() still runs once.
         */
        private void applyConfigDataMap(j dataMap) {
            boolean configChanged = false;
            for (String configKey : dataMap.b()) {
                if (dataMap.a(configKey)) {
                    Object configValue = dataMap.b(configKey);
                    if (ClassNames.enabled)
                        Log.i(TAG, "Found watch face config key: " + configKey + " -> " + configValue);
                    configChanged |= applyConfigValue(configKey, configValue);
                }
            }

            if (configChanged)
                a();
        }

        /**
         * Dispatches first on the Java type of the value and then on the key; it returns true only
         * for a known key paired with its expected type. For example, "BATTERY" with a Boolean
         * changes showBattery, but "BATTERY" with an Integer hits the Integer switch default and
         * is logged as ignored.
         */
        private boolean applyConfigValue(String configKey, Object configValue) {
            boolean configChanged = true;
            if (configValue instanceof Integer) {
                int configIntValue = (Integer) configValue;
                switch(configKey) {
                    case "BACKGROUND_COLOR":
                        setBackgroundColor(configIntValue);
                        break;
                    case "HOUR_HAND_COLOR":
                        setHourHandColor(configIntValue);
                        break;
                    case "MINUTE_HAND_COLOR":
                        setMinuteHandColor(configIntValue);
                        break;
                    case "SECOND_HAND_COLOR":
                        setSecondHandColor(configIntValue);
                        break;
                    case "TICK_COLOR":
                        setTickColor(configIntValue);
                        break;
                    case "CENTER_CIRCLE_COLOR":
                        setCenterCircleColor(configIntValue);
                        break;
                    case "LETTER_COLOR":
                        setLetterColor(configIntValue);
                        break;
                    case "BATTERY_COLOR":
                        setBatteryColor(configIntValue);
                        break;
                    case "DAY_OF_WEEK_COLOR":
                        setDayOfWeekColor(configIntValue);
                        break;
                    case "DAY_OF_MONTH_COLOR":
                        setDayOfMonthColor(configIntValue);
                        break;
                    // Stored as is; see the 12 and 4 rule on numberOfTicks.
                    case "NUMBER_OF_TICKS":
                        setNumberOfTicks(configIntValue);
                        break;
                    default:
                        configChanged = false;
                        break;
                }
            } else if (configValue instanceof Boolean) {
                boolean configBoolValue = (Boolean) configValue;
                switch(configKey) {
                    case "SECOND_HAND_ENABLED":
                        // The Boolean keys only flip fields that the draw method reads on its next
                        // call, so no paint needs updating.
                        this.showSecondHand = configBoolValue;
                        break;
                    case "REVERSED_LAYOUT":
                        this.reversedLayout = configBoolValue;
                        break;
                    case "ROTATE_LETTERS":
                        this.rotateLetters = configBoolValue;
                        break;
                    case "BATTERY":
                        this.showBattery = configBoolValue;
                        break;
                    case "DAY_OF_WEEK":
                        this.showDayOfWeek = configBoolValue;
                        break;
                    case "DAY_OF_MONTH":
                        this.showDayOfMonth = configBoolValue;
                        break;
                    default:
                        configChanged = false;
                        break;
                }
            } else if (configValue instanceof String) {
                String configStringValue = (String) configValue;
                switch(configKey) {
                    // The String keys carry preset ids or an asset path, each resolved by its
                    // setter.
                    case "BACKGROUND_IMAGE":
                        setBackgroundImage(configStringValue);
                        break;
                    case "HOUR_HAND_THICKNESS":
                        setHourHandThickness(configStringValue);
                        break;
                    case "MINUTE_HAND_THICKNESS":
                        setMinuteHandThickness(configStringValue);
                        break;
                    case "SECOND_HAND_THICKNESS":
                        setSecondHandThickness(configStringValue);
                        break;
                    case "TICK_THICKNESS":
                        setTickThickness(configStringValue);
                        break;
                    case "CENTER_CIRCLE_THICKNESS":
                        setCenterCircleThickness(configStringValue);
                        break;
                    case "LETTER_FONT":
                        setFontPath(configStringValue);
                        break;
                    default:
                        configChanged = false;
                        break;
                }
            } else
                configChanged = false;

            // Values of any other type also end up here, since configChanged was cleared in the
            // final else.
            if (!configChanged && ClassNames.enabled)
                Log.i(TAG, "Ignoring unknown config key: " + configKey);

            return configChanged;
        }

        /**
         * The listener first sends the received map with sendConfig and only then applies it
         * locally through applyConfigDataMap.
         */
        private void fetchConfig() {
            WatchFaceConfigSender.requestConfig(apiClient, new WatchFaceConfigSender.ConfigListener() {
                @Override
                public void onConfigReceived(j dataMap) {
                    ignoreDataMap(dataMap);
                    WatchFaceConfigSender.sendConfig(apiClient, dataMap);
                    applyConfigDataMap(dataMap);
                }
            });
        }

        /**
         * A non-zero id decodes the resource and scales it to the current width; zero recycles and
         * clears any existing bitmap so the draw method stops painting it.
         */
        private void loadBackgroundImage() {
            // Load background image if specified
            if (backgroundImageResId != 0) {
                backgroundBitmap = BitmapFactory.decodeResource(getResources(), backgroundImageResId);
                scaleBackgroundImage();
            } else {
                // No background image selected, set to null
                if (backgroundBitmap != null) {
                    backgroundBitmap.recycle();
                    backgroundBitmap = null;
                }
            }
        }

        private void scaleBackgroundImage() {
            // Skips work until onSurfaceChanged has set centerX; onSurfaceChanged calls this
            // method again once it has.
            if (backgroundBitmap == null || centerX == 0) // Guard clause to prevent division by zero
                return;

            // Scale background image to fit screen
            float scale = (centerX * 2) / backgroundBitmap.getWidth();
            // The height is multiplied by the same factor, so the aspect ratio is kept and only
            // the width is made to match the surface.
            backgroundBitmap = Bitmap.createScaledBitmap(
                    backgroundBitmap, (int) (backgroundBitmap.getWidth() * scale),
                    (int) (backgroundBitmap.getHeight() * scale), true);

            // Regenerates the grayscale copy from the freshly scaled bitmap so both stay the same
            // size.
            desaturateBackground();
        }

        /**
         * Captures a grayscale version of the background for use in ambient mode.
         */
        @Deprecated
        private void desaturateBackground() {
            // Builds a copy of the same size and draws the background into it through a colour
            // matrix with saturation 0, which removes all colour.
            if (!burnInProtection && !lowBitAmbient) {
                grayscaleBitmap = Bitmap.createBitmap(
                        backgroundBitmap.getWidth(), backgroundBitmap.getHeight(), Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(grayscaleBitmap);
                Paint grayPaint = new Paint();
                ColorMatrix colorMatrix = new ColorMatrix();
                colorMatrix.setSaturation(0);
                ColorMatrixColorFilter filter = new ColorMatrixColorFilter(colorMatrix);
                grayPaint.setColorFilter(filter);
                canvas.drawBitmap(backgroundBitmap, 0, 0, grayPaint);
            }
        }

        /**
         * The ambient branch sets the fixed ambient colours, turns off anti-aliasing, clears
         * shadows and switches hands, ticks, centre dot and letters to outline strokes; the
         * interactive branch restores the stored colour fields, anti-aliasing, the zero shadow
         * layers and fill style. Both branches touch every paint, so onCreate must have run first.
         */
        private void applyPaintStyles() {
            if (inAmbientMode) {
                backgroundPaint.setColor(ambientBackgroundColor);
                hourHandPaint.setColor(ambientHourColor);
                // In ambient mode the minute hand takes ambientHourColor, the same colour as the
                // hour hand.
                minuteHandPaint.setColor(ambientHourColor);
                secondHandPaint.setColor(ambientSecondColor);
                tickPaint.setColor(ambientTickColor);
                centerCirclePaint.setColor(ambientCenterColor);
                letterPaint.setColor(ambientTextColor);
                batteryTextPaint.setColor(ambientTextColor);
                dayOfWeekTextPaint.setColor(ambientTextColor);
                dayOfMonthTextPaint.setColor(ambientTextColor);
                batteryBoxPaint.setColor(ambientTextColor);
                dayOfWeekBoxPaint.setColor(ambientTextColor);
                dayOfMonthBoxPaint.setColor(ambientTextColor);

                hourHandPaint.setAntiAlias(false);
                minuteHandPaint.setAntiAlias(false);
                secondHandPaint.setAntiAlias(false);
                tickPaint.setAntiAlias(false);
                centerCirclePaint.setAntiAlias(false);
                letterPaint.setAntiAlias(false);
                batteryTextPaint.setAntiAlias(false);
                dayOfWeekTextPaint.setAntiAlias(false);
                dayOfMonthTextPaint.setAntiAlias(false);
                batteryBoxPaint.setAntiAlias(false);
                dayOfWeekBoxPaint.setAntiAlias(false);
                dayOfMonthBoxPaint.setAntiAlias(false);

                hourHandPaint.clearShadowLayer();
                minuteHandPaint.clearShadowLayer();
                secondHandPaint.clearShadowLayer();
                tickPaint.clearShadowLayer();
                centerCirclePaint.clearShadowLayer();
                letterPaint.clearShadowLayer();
                batteryTextPaint.clearShadowLayer();
                dayOfWeekTextPaint.clearShadowLayer();
                dayOfMonthTextPaint.clearShadowLayer();
                batteryBoxPaint.clearShadowLayer();
                dayOfWeekBoxPaint.clearShadowLayer();
                dayOfMonthBoxPaint.clearShadowLayer();

                hourHandPaint.setStyle(Paint.Style.STROKE);
                minuteHandPaint.setStyle(Paint.Style.STROKE);
                secondHandPaint.setStyle(Paint.Style.STROKE);
                tickPaint.setStyle(Paint.Style.STROKE);
                centerCirclePaint.setStyle(Paint.Style.STROKE);
                // The battery, weekday and day-of-month text paints keep FILL in ambient mode;
                // only their colour, anti-aliasing and shadow change.
                letterPaint.setStyle(Paint.Style.STROKE);

            } else {
                backgroundPaint.setColor(backgroundColor);
                hourHandPaint.setColor(hourHandColor);
                minuteHandPaint.setColor(minuteHandColor);
                secondHandPaint.setColor(secondHandColor);
                tickPaint.setColor(tickColor);
                centerCirclePaint.setColor(centerCircleColor);
                letterPaint.setColor(letterColor);
                batteryTextPaint.setColor(batteryColor);
                dayOfWeekTextPaint.setColor(dayOfWeekColor);
                dayOfMonthTextPaint.setColor(dayOfMonthColor);
                batteryBoxPaint.setColor(batteryColor);
                dayOfWeekBoxPaint.setColor(dayOfWeekColor);
                dayOfMonthBoxPaint.setColor(dayOfMonthColor);

                hourHandPaint.setAntiAlias(true);
                minuteHandPaint.setAntiAlias(true);
                secondHandPaint.setAntiAlias(true);
                tickPaint.setAntiAlias(true);
                centerCirclePaint.setAntiAlias(true);
                letterPaint.setAntiAlias(true);
                batteryTextPaint.setAntiAlias(true);
                dayOfWeekTextPaint.setAntiAlias(true);
                dayOfMonthTextPaint.setAntiAlias(true);
                batteryBoxPaint.setAntiAlias(true);
                dayOfWeekBoxPaint.setAntiAlias(true);
                dayOfMonthBoxPaint.setAntiAlias(true);

                // Restores the zero-radius, zero-offset shadow layers that onCreate set and the
                // ambient branch cleared.
                hourHandPaint.setShadowLayer(0f, 0f, 0f, shadowColor);
                minuteHandPaint.setShadowLayer(0f, 0f, 0f, shadowColor);
                secondHandPaint.setShadowLayer(0f, 0f, 0f, shadowColor);
                tickPaint.setShadowLayer(0f, 0f, 0f, shadowColor);
                centerCirclePaint.setShadowLayer(0f, 0f, 0f, shadowColor);
                letterPaint.setShadowLayer(0f, 0f, 0f, shadowColor);
                batteryTextPaint.setShadowLayer(0f, 0f, 0f, shadowColor);
                dayOfWeekTextPaint.setShadowLayer(0f, 0f, 0f, shadowColor);
                dayOfMonthTextPaint.setShadowLayer(0f, 0f, 0f, shadowColor);
                batteryBoxPaint.setShadowLayer(0f, 0f, 0f, shadowColor);
                dayOfWeekBoxPaint.setShadowLayer(0f, 0f, 0f, shadowColor);
                dayOfMonthBoxPaint.setShadowLayer(0f, 0f, 0f, shadowColor);

                hourHandPaint.setStyle(Paint.Style.FILL);
                minuteHandPaint.setStyle(Paint.Style.FILL);
                secondHandPaint.setStyle(Paint.Style.FILL);
                tickPaint.setStyle(Paint.Style.FILL);
                centerCirclePaint.setStyle(Paint.Style.FILL);
                letterPaint.setStyle(Paint.Style.FILL);
            }
        }

        @Override
        public void onVisibilityChanged(boolean visible) {
            super.onVisibilityChanged(visible);

            // When becoming visible the engine calls apiClient.b(), registers the receivers,
            // refreshes the time zone and calls a().
            if (visible) {
                apiClient.b();

                registerReceivers();

                // Update time zone in case it changed while we weren't visible.
                calendar.setTimeZone(TimeZone.getDefault());
                a();
            } else {
                // When hidden, receivers are dropped first; q.a.b(apiClient, this) and
                // apiClient.c() run only if the client exists and its d() returns true.
                unregisterReceivers();

                if (apiClient != null && apiClient.d()) {
                    q.a.b(apiClient, this);
                    apiClient.c();
                }
            }

            // Whether the timer should be running depends on whether we're visible (as well as
            // whether we're in ambient mode), so we may need to start or stop the timer.
            scheduleUpdate();
        }

        private void registerReceivers() {
            // The flag makes repeated visible events register only once and stops
            // unregisterReceivers from unregistering receivers that are not registered, which
            // Android rejects with an IllegalArgumentException.
            if (receiversRegistered)
                return;

            receiversRegistered = true;
            IntentFilter filter = new IntentFilter(Intent.ACTION_TIMEZONE_CHANGED);
            registerReceiver(timeZoneReceiver, filter);
            
            // Battery level receiver
            IntentFilter batteryFilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
            // ACTION_BATTERY_CHANGED is a sticky broadcast, so the receiver gets the current
            // battery state soon after registering instead of waiting for the next change.
            registerReceiver(batteryReceiver, batteryFilter);
        }

        private void unregisterReceivers() {
            if (!receiversRegistered)
                return;

            receiversRegistered = false;
            unregisterReceiver(timeZoneReceiver);
            unregisterReceiver(batteryReceiver);
        }

        /**
         * Draw order sets the layering: background fill, image, ticks and letters, the three info
         * boxes, then the hands and the centre dot on top.
         */
        @Override
        public void a(Canvas canvas, Rect bounds) {
            // Get current time
            long now = System.currentTimeMillis();
            // The calendar is reloaded from the wall clock each frame, so hands and dates never
            // depend on how many ticks have run.
            calendar.setTimeInMillis(now);
            
            // Draw the background
            canvas.drawPaint(backgroundPaint);
            
            // Draw background image if available and not in ambient mode
            if (!inAmbientMode && backgroundBitmap != null)
                canvas.drawBitmap(backgroundBitmap, 0, 0, backgroundPaint);

            // All radii come from centerX; with centerX 195, ticks run from 185 to 195 px from the
            // centre and letters sit on a 165 px circle.
            float tickInnerRadius = centerX - 10;
            float letterRadius = centerX - 30;
            float tickOuterRadius = centerX;

            for (int i = 0; i < 12; i++) {
                // Angle i * pi / 6 in radians, so i = 3 gives pi / 2, a quarter turn clockwise
                // from the top.
                float angle = (float) (i * (Math.PI * 2) / 12);
                // Ticks are drawn at every position for 12, only at the four quarter positions for
                // 4, and nowhere for any other value.
                boolean drawTick = numberOfTicks != 0 && (
                        numberOfTicks == 12 ||
                        (numberOfTicks == 4 && (i == 0 || i == 3 || i == 6 || i == 9))
                );

                if (drawTick) {
                    // sin gives the horizontal offset and -cos the vertical one because screen y
                    // grows downward; for i = 3 with centerX 195, sin is 1 and cos is 0, so the
                    // tick runs from x 380 to x 390 at centre height.
                    float startX = centerX + (float) Math.sin(angle) * tickInnerRadius;
                    float startY = centerY + (float) -Math.cos(angle) * tickInnerRadius;
                    float endX = centerX + (float) Math.sin(angle) * tickOuterRadius;
                    float endY = centerY + (float) -Math.cos(angle) * tickOuterRadius;
                    canvas.drawLine(startX, startY, endX, endY, tickPaint);
                }

                // In upright mode each letter is centred on its point on the letter circle and is
                // not rotated.
                if (!rotateLetters) {
                    float letterX = centerX + (float) Math.sin(angle) * letterRadius;
                    float letterY = centerY + (float) -Math.cos(angle) * letterRadius;

                    String letter = reversedLayout ? hebrewLettersReversed[i] : hebrewLetters[i];

                    // drawText places the baseline at y, so subtracting the average of descent and
                    // ascent centres the glyphs vertically; with ascent -33 and descent 9 the
                    // baseline moves down by 12 px.
                    canvas.drawText(
                            letter,
                            letterX,
                            letterY - (letterPaint.descent() + letterPaint.ascent()) / 2,
                            letterPaint
                    );
                }
            }

            // In rotated mode every letter is drawn at the same spot (centerX, 38) and the canvas
            // turns 30 degrees about the centre between letters, 11 turns or 330 degrees in total;
            // restore then undoes the rotation before the boxes are drawn.
            if (rotateLetters) {
                canvas.save();

                for (int i = 0; i < 12; i++) {
                    String letter = reversedLayout ? hebrewLettersReversed[i] : hebrewLetters[i];
                    canvas.drawText(letter, centerX, 38, letterPaint);

                    if (i < 11) {
                        canvas.rotate(30, centerX, centerY);
                    }
                }

                canvas.restore();
            }

            // Nothing is drawn until a battery broadcast has set a level other than -1.
            if (showBattery && batteryLevel != -1) {
                String batteryLevelStr = String.valueOf(batteryLevel) + "%";
                Rect batteryTextBounds = new Rect();
                batteryTextPaint.getTextBounds(batteryLevelStr, 0, batteryLevelStr.length(), batteryTextBounds);
                // The box is sized from the measured text plus 8 px of padding on each side. Half
                // of the width is the horizontal half-extent, and half of the height is the
                // vertical one.
                float boxHalfWidth = (batteryTextBounds.width() / 2) + 8;
                float boxHalfHeight = (batteryTextBounds.height() / 2) + 8;
                // The box sits on the horizontal mid-line at 55% of centerX, left of centre; with
                // centerX 195 that is x 107.25.
                float x = (float)(centerX * 0.55);
                // Rect.width() and height() are ints, so the halves use integer division; for text
                // 15 px high the baseline is centerY + 7 and the box spans centerY - 15 to centerY
                // + 15.
                float y = centerY + (batteryTextBounds.height() / 2);
                
                // The outline box is skipped in ambient mode, but the text is still drawn.
                if (!inAmbientMode)
                    canvas.drawRoundRect(x - boxHalfWidth, centerY - boxHalfHeight, 
                        x + boxHalfWidth, centerY + boxHalfHeight, 24f, 24f, batteryBoxPaint);
                
                canvas.drawText(batteryLevelStr, x, y, batteryTextPaint);
            }
            
            // Draw day of week
            if (showDayOfWeek) {
                // Short Hebrew weekday name
                String shortDayOfWeek = shortWeekdays[calendar.get(Calendar.DAY_OF_WEEK)];
                Rect dayOfWeekTextBounds = new Rect();
                dayOfWeekTextPaint.getTextBounds(shortDayOfWeek, 0, shortDayOfWeek.length(), dayOfWeekTextBounds);
                float boxHalfWidth = (dayOfWeekTextBounds.width() / 2) + 8;
                float boxHalfHeight = (dayOfWeekTextBounds.height() / 2) + 8;
                // The weekday box is centred horizontally and placed at 1.5 times centerY; with
                // centerY 195 its middle is at y 292.5.
                float x = centerX;
                float y = (float) ((centerY * 1.50) + (dayOfWeekTextBounds.height() / 2));
                if (!inAmbientMode)
                    canvas.drawRoundRect(x - boxHalfWidth, (float)(centerY * 1.50) - boxHalfHeight, 
                        x + boxHalfWidth, (float)(centerY * 1.50) + boxHalfHeight, 24f, 24f, dayOfWeekBoxPaint);
                canvas.drawText(shortDayOfWeek, x, y, dayOfWeekTextPaint);
            }
            
            // Draw day of month
            if (showDayOfMonth) {
                String dayOfMonth = String.valueOf(calendar.get(Calendar.DAY_OF_MONTH));
                Rect dayOfMonthTextBounds = new Rect();
                dayOfMonthTextPaint.getTextBounds(dayOfMonth, 0, dayOfMonth.length(), dayOfMonthTextBounds);
                float boxHalfWidth = (dayOfMonthTextBounds.width() / 2) + 8;
                float boxHalfHeight = (dayOfMonthTextBounds.height() / 2) + 8;
                // At 1.45 times centerX this box mirrors the battery box at 0.55 times centerX
                // about the centre, since 0.55 + 1.45 = 2.
                float x = (float)(centerX * 1.45);
                float y = centerY + (dayOfMonthTextBounds.height() / 2);
                if (!inAmbientMode)
                    canvas.drawRoundRect(x - boxHalfWidth, centerY - boxHalfHeight, 
                        x + boxHalfWidth, centerY + boxHalfHeight, 24f, 24f, dayOfMonthBoxPaint);
                canvas.drawText(dayOfMonth, x, y, dayOfMonthTextPaint);
            }

            // Calculate precise time values
            int second = calendar.get(Calendar.SECOND);
            int minute = calendar.get(Calendar.MINUTE);
            // Calendar.HOUR runs 0 to 11, so noon and midnight both give 0 and point the hour hand
            // straight up.
            int hour = calendar.get(Calendar.HOUR);
            int millisecond = calendar.get(Calendar.MILLISECOND);
            
            // Six degrees per second including the millisecond fraction; 15 s 500 ms gives 15.5 *
            // 6 = 93 degrees.
            float secondsRotation = (second + millisecond / 1000.0f) * 6f;
            // The minute hand moves in whole-minute steps of 6 degrees, since seconds are not
            // added.
            float minutesRotation = minute * 6f;
            // 30 degrees per hour plus half a degree per minute; 3:30 gives 90 + 15 = 105 degrees.
            float hoursRotation = (hour * 30) + (minute / 2.0f);

            if (reversedLayout) {
                // Mirroring turns 105 degrees into 255, so 3:30 points to the left side, where the
                // reversed array has its letter for 3.
                hoursRotation = 360 - hoursRotation;
                minutesRotation = 360 - minutesRotation;
                secondsRotation = 360 - secondsRotation;
            }


            // Save the canvas state before we begin rotations
            canvas.save();

            // Calculate where the second hand starts
            float secondHandStartY = (centerY - (centerCircleThickness * 2));
            
            // Draw second hand if enabled
            if (showSecondHand && !inAmbientMode) {
                // The second hand is only drawn interactive and when enabled; in ambient mode it
                // is never drawn, because the timer that would move it is stopped there.
                canvas.rotate(secondsRotation, centerX, centerY);
                // In the rotated frame the hand runs straight up from the gap around the centre
                // dot to secondHandLength above the centre.
                canvas.drawLine(
                        centerX,
                        secondHandStartY,
                        centerX,
                        centerY - secondHandLength,
                        secondHandPaint);
                // A 10 px tail on the opposite side starts at the same gap distance below the
                // centre.
                canvas.drawLine(
                        centerX,
                        centerY + (centerCircleThickness * 2),
                        centerX,
                        centerY + (centerCircleThickness * 2) + 10,
                        secondHandPaint);
                // Rotations about the same pivot add up, so rotating by hoursRotation -
                // secondsRotation leaves the canvas at exactly hoursRotation for the hour hand.
                canvas.rotate(hoursRotation - secondsRotation, centerX, centerY);
            } else
                canvas.rotate(hoursRotation, centerX, centerY);



            // Draw the hour hand
            drawRoundedSegment(canvas, hourHandPaint, hourHandLength, hourHandThickness/2, (centerCircleThickness * 2));
            
            // Draw the minute hand - adjust starting point
            canvas.rotate(minutesRotation - hoursRotation, centerX, centerY);
            // The previous rotate leaves the canvas at minutesRotation; like the hour hand, this
            // one starts two centre-dot radii from the centre.
            drawRoundedSegment(canvas, minuteHandPaint, minuteHandLength, minuteHandThickness/2, (centerCircleThickness * 2));

            // Draw the center dot
            canvas.drawCircle(centerX, centerY, centerCircleThickness, centerCirclePaint);
            
            // Undoes every rotation applied since the save before the hands, so the next frame
            // starts from an unrotated canvas.
            canvas.restore();
        }

        /**
         * startLength leaves a gap of that many pixels between the centre and the base of the
         * bar.
         */
        private void drawRoundedSegment(Canvas canvas, Paint paint, float length, float halfWidth, float startLength) {
            // In the rotated frame the bar spans from length above the centre down to startLength
            // above it, 2 * halfWidth wide, with corners of radius halfWidth that round both ends;
            // an hour hand of 97.5 px with startLength 10 covers y from centerY - 97.5 to centerY
            // - 10.
            canvas.drawRoundRect(
                    centerX - halfWidth,
                    centerY - length,
                    centerX + halfWidth,
                    centerY - startLength,
                    halfWidth, halfWidth, paint);
        }


        /**
         * Starts/stops the {@link #MSG_UPDATE_TIME} message, depending on whether we're visible.
         */
        private void scheduleUpdate() {
            // Removing first keeps at most one chain of tick messages; the immediate message runs
            // onTick now, which then queues the next one.
            handler.removeMessages(MSG_UPDATE_TIME);
            if (isUpdatingActive())
                handler.sendEmptyMessage(MSG_UPDATE_TIME);
        }

        @Override
        public void onSurfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            super.onSurfaceChanged(holder, format, width, height);

            /*
             * Find the coordinates of the center point on the screen, and ignore the window
             * insets, so that, on round watches with a "chin", the watch face is centered on the
             * entire screen, not just the usable portion.
             */
            centerX = width / 2f;
            centerY = height / 2f;

            // Scale dimensions based on screen size
            hourHandLength = (float)(centerX * 0.5);  // Hour hand is 50% of radius
            // With a 390 px wide surface, centerX is 195, so the hour hand is 97.5 px, the minute
            // hand 136.5 px and the second hand 175.5 px long.
            minuteHandLength = (float)(centerX * 0.7); // Minute hand is 70% of radius
            secondHandLength = (float)(centerX * 0.9); // Second hand is 90% of radius

            // This is where a bitmap decoded in onCreate first gets scaled, since centerX is now
            // known.
            scaleBackgroundImage();
        }

        @Override
        public void a(int value) {
            super.a(value);
        }

        /**
         * Returns whether the {@link #MSG_UPDATE_TIME} timer should be running. The timer should
         * only run when we're visible and in interactive mode.
         */
        private boolean isUpdatingActive() {
            // Both conditions must hold; becoming hidden or entering ambient mode stops the chain
            // at the next onTick.
            return isVisible() && !inAmbientMode;
        }

        /**
         * Handle updating the time periodically in interactive mode.
         */
        private void onTick() {
            // a() is called on every tick, even if the timer is about to stop.
            a();

            if (isUpdatingActive()) {
                long timeMs = System.currentTimeMillis();
                // Waits until the next whole second; at 12,345,678 ms the remainder is 678, so the
                // delay is 322 ms.
                long delayMs = ONE_SECOND_MILLIS - (timeMs % ONE_SECOND_MILLIS);
                handler.sendEmptyMessageDelayed(MSG_UPDATE_TIME, delayMs);
            }
        }

        @Override
        public void a(Rect bounds) {
            super.a(bounds);

            // Rect.set copies the four coordinates into this engine's own Rect.
            this.bounds.set(bounds);
        }

        @Override
        public void a(Bundle properties) {
            super.a(properties);


            // Both flags default to false when the keys are missing; they only affect whether
            // desaturateBackground builds its grayscale copy.
            lowBitAmbient = properties.getBoolean("low_bit_ambient", false);
            burnInProtection = properties.getBoolean("burn_in_protection", false);
        }

        @Override
        public void b() {
            super.b();

            a();
        }

        /**
         * Logged as onConnected; fetchConfig runs each time this callback fires, so each call
         * makes a new config request.
         */
        @Override
        public void b(Bundle bundle) {
            if (ClassNames.enabled)
                Log.i(TAG, "onConnected: " + bundle);
            // Registers this engine through q.a before fetching, and removes it again in
            // onVisibilityChanged.
            q.a.a(apiClient, this);
            fetchConfig();
        }

        /**
         * Logged as onConnectionSuspended; nothing else happens here.
         */
        @Override
        public void b(int cause) {
            if (ClassNames.enabled)
                Log.i(TAG, "onConnectionSuspended: " + cause);
        }

        /**
         * Logged as onConnectionFailed; this method makes no further attempt.
         */
        @Override
        public void a(com.google.android.gms.common.a_2 result) {
            if (ClassNames.enabled)
                Log.i(TAG, "onConnectionFailed: " + result);
        }

        /**
         * Only events whose c() returns 1 and whose item path equals
         * "/watch_face_config/HebrewClock" exactly are used; the map taken from k.a(dataItem).a()
         * goes through the same applyConfigDataMap as fetched config.
         */
        @Override
        public void a(g dataEvents) {
            for (f event : dataEvents) {
                if (event.c() == 1) {
                    h dataItem = event.b();
                    if (dataItem.b().getPath().equals("/watch_face_config/HebrewClock")) {
                        j dataMap = k.a(dataItem).a();
                        if (ClassNames.enabled)
                            Log.i(TAG, "Config DataItem updated:" + dataMap);
                        applyConfigDataMap(dataMap);
                    }
                }
            }
        }
    }
}
