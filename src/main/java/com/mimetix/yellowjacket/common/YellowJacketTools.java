/*
 * Tracks running min/average/max of low- and high-pressure readings, interpolates refrigerant
 * saturation temperatures from pressure tables, derives superheat and subcooling values, and
 * captures a screenshot of a view to external storage. The constructor has the activity inject the
 * fields, then initVars loads the pressure tables, the selected refrigerant's temperature lists
 * and the unit preferences that every later calculation reads. For screenshots, setView must come
 * first: it relabels buttons for the current session type, and takeScreenshot draws the view,
 * restores the buttons, writes a JPEG and returns its path. Extrema state accumulates across calls
 * until resetExtrema clears it.
 */
package com.mimetix.yellowjacket.common;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.Button;

import com.mimetix.yellowjacket.R;
import com.mimetix.yellowjacket.activity.BaseActivity;
import com.mimetix.yellowjacket.bluetooth.model.interfaces.Device;
import com.mimetix.yellowjacket.dependencyinjection.annotations.ForActivity;
import com.mimetix.yellowjacket.logging.session.MantoothSessionLogger;
import com.mimetix.yellowjacket.sharedpreferences.DefaultSharedPreferenceService;
import com.mimetix.yellowjacket.sharedpreferences.SharedPreferenceService;
import com.mimetix.yellowjacket.storage.model.Refrigerant;
import com.mimetix.yellowjacket.storage.repository.YellowJacketDataRepository;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

/**
 * Running extrema and the loaded tables live on this one instance, so every holder of it shares
 * the same totals.
 */
@Singleton
public class YellowJacketTools
{

  /**
   * Filled by the activity's inject call in the constructor, before initVars reads
   * sharedPreferences and yellowJacketDataRepo; the inject adapter assigns them again after
   * construction.
   */
  @Inject SharedPreferences      sharedPreferences;
  @Inject UnitConversionFilter unitConversionFilter;
  @Inject YellowJacketDataRepository yellowJacketDataRepo;
  @Inject MantoothSessionLogger logger;
  /**
   * Parallel lists: the pressure at index i pairs with the temperature at index i, which is stored
   * in tenths of a degree and divided by 10 when read.
   */
  private List <Float>                vapSatPressures;
  private List<Integer>               vaporTemps;
  private List <Float>                liqSatPressures;
  private List<Integer>               liquidTemps;
  /**
   * Must be set through setView before takeScreenshot, which throws without it.
   */
  private View     view;
  /**
   * Buttons relabeled for a screenshot, with their original texts kept in discardText and saveText
   * so resetWidgets can restore them.
   */
  Button     mButtonCalibration;
  Button     mDiscardButton;
  Button     mSaveButton;
  String     discardText;
  String     saveText;
  SharedPreferenceService preferences;




  /**
   * Readings counted since the last reset; the divisor for each average.
   */
  private  int numOfStepsLowPressure;
  private  int numOfStepsHighPressure;
  /**
   * A null min or max means no reading since the last reset; the sums start at 0 so the first
   * addition works.
   */
  private  Float currentLowPressureMin;
  private  Float currentLowPressureMax;
  private  Float currentLowPressureSum;
  private  Float currentLowPressureAvg;
  private  Float currentHighPressureMin;
  private  Float currentHighPressureMax;
  private  Float currentHighPressureSum;
  private  Float currentHighPressureAvg;
  private String pressureUnitString;
  private String tempUnitString;

  /**
   * Keys of the maps returned by the extrema methods.
   */
  public final static String LOW_PRESSURE_MIN = "low_pressure_min";
  public final static String LOW_PRESSURE_AVG = "low_presure_avg";
  public final static String LOW_PRESSURE_MAX = "low_pressure_max";
  public final static String HIGH_PRESSURE_MIN = "high_pressure_min";
  public final static String HIGH_PRESSURE_AVG = "high_presure_avg";
  public final static String HIGH_PRESSURE_MAX = "high_pressure_max";

  /**
   * The same map instance is overwritten and returned on every call, so a caller holding it sees
   * later updates.
   */
  private HashMap<String, Float> lowPressureExtrema = new HashMap <>();
  private HashMap<String, Float> highPressureExtrema = new HashMap <>();

  /**
   * Table temperatures at or beyond these bounds make a saturation result NaN.
   */
  private static float MAX_SAT_VALUE = 600f;
  private static float MIN_SAT_VALUE = -300f;



  /**
   * The context must be a BaseActivity or the cast fails; injection has to run before initVars
   * because initVars reads the injected preferences and repository.
   */
  @Inject
  public YellowJacketTools(@ForActivity Context context)
  {
    ((BaseActivity) context).inject(this);
    initVars();
  }

  /**
   * Relabels the buttons immediately, so it belongs right before takeScreenshot, which puts them
   * back.
   */
  public void setView(View view)
  {
    this.view = view;
    setWidgets();
  }

  /**
   * If createBitmap throws IllegalArgumentException (a view not yet measured), bitmap stays null
   * and nothing is written; the widgets are reset either way.
   */
  public String takeScreenshot()
  {
    Bitmap bitmap = null;
    try {
      // This RuntimeException is not caught by the handler below, so it reaches the caller and the
      // widgets are not reset.
      if(view == null)
      {
        throw new RuntimeException("View must be set before calling this method");
      }
      bitmap = Bitmap.createBitmap(view.getMeasuredWidth(),
        view.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
      Canvas c = new Canvas(bitmap);
      view.draw(c);
    } catch (IllegalArgumentException e)
    {
      e.printStackTrace();
    }
    // Runs whether or not the capture succeeded, restoring button labels once drawing is done.
    resetWidgets();
    // A path is returned even when bitmap is null, though then no file is written there.
    return writeScreenshotToSDCard(bitmap);
  }

  /**
   * Returns null when the file is missing or cannot be decoded.
   */
  public Bitmap getScreenshotFromPath(String filePath)
  {
    Bitmap screenShotBitmap = null;
    File imgFile = new File(filePath);
    if(imgFile.exists())
    {
      screenShotBitmap = BitmapFactory.decodeFile(imgFile.getAbsolutePath());
    }
    return screenShotBitmap;
  }

  /**
   * The result of delete is not checked; a missing file is ignored.
   */
  public void deleteScreenshotFromSDCard(String filePath)
  {
    File file = new File(filePath);
    if(file.exists())
    {
      file.delete();
    }
  }

  /**
   * Returns a file URI only when the file exists and is readable, otherwise null.
   */
  public Uri getUriForScreenshotAttachedFile(String filePath)
  {
    File attachedFile = new File(filePath);
    if(attachedFile.exists() && attachedFile.canRead())
    {
      return Uri.fromFile(attachedFile);
    }
    return null;
  }

  /**
   * Nulling min and max makes the next reading take the seeding branch; sums reset to 0 rather
   * than null so the next addition works.
   */
  public void resetExtrema()
  {
    numOfStepsHighPressure = 0;
    numOfStepsLowPressure = 0;
    currentLowPressureMin = null;
    currentLowPressureAvg = null;
    currentLowPressureMax = null;
    currentLowPressureSum = 0f;
    currentHighPressureMin = null;
    currentHighPressureAvg = null;
    currentHighPressureMax = null;
    currentHighPressureSum = 0f;
  }

  /**
   * Clears one sensor's state; any sensor type other than the two listed leaves everything
   * untouched.
   */
  public void resetExtrema(Constants.SENSORTYPE sensortype)
  {
    switch(sensortype)
    {
      case LOWPRESSURE:
      {
        numOfStepsLowPressure = 0;
        currentLowPressureMin = null;
        currentLowPressureAvg = null;
        currentLowPressureMax = null;
        currentLowPressureSum = 0f;
        break;
      }
      case HIGHPRESSURE:
      {
        numOfStepsHighPressure = 0;
        currentHighPressureMin = null;
        currentHighPressureAvg = null;
        currentHighPressureMax = null;
        currentHighPressureSum = 0f;
        break;
      }
    }
  }

  /**
   * Example: converted readings 10, 20, 15 give min=max=avg=10 after the first; sum 30, avg 15,
   * max 20 after the second; sum 45, avg 15, min still 10 after the third.
   */
  public HashMap<String, Float> calculateLowPressureExtrema(Float reading, Device device)
  {
    // Incremented before the average so the first reading divides by 1.
    numOfStepsLowPressure += 1;
    // Converted to the user's pressure unit first, so the stats come out in display units.
    Float convertedReading = convertPressureReading(reading, device);
    // All three are null only before the first reading since a reset; then min and max are seeded
    // with this reading.
    if((currentLowPressureMin != null) && (currentLowPressureMax != null) && currentLowPressureAvg != null)
    {
      if(convertedReading < currentLowPressureMin)
      {
        currentLowPressureMin = convertedReading;
      }
      if(convertedReading > currentLowPressureMax)
      {
        currentLowPressureMax = convertedReading;
      }
    }
    else
    {
      currentLowPressureMin = convertedReading;
      currentLowPressureMax = convertedReading;
    }
    currentLowPressureSum+= convertedReading;
    currentLowPressureAvg = currentLowPressureSum/numOfStepsLowPressure;
    lowPressureExtrema.put(LOW_PRESSURE_MIN, currentLowPressureMin);
    lowPressureExtrema.put(LOW_PRESSURE_AVG, currentLowPressureAvg);
    lowPressureExtrema.put(LOW_PRESSURE_MAX, currentLowPressureMax);

    return lowPressureExtrema;
  }

  /**
   * Same accumulation as the low-pressure version, on separate state.
   */
  public HashMap<String, Float> calculateHighPressureExtrema(Float reading, Device device)
  {
    numOfStepsHighPressure += 1;
    Float convertedReading = convertPressureReading(reading, device);
    if((currentHighPressureMin != null) && (currentHighPressureMax != null) && currentHighPressureAvg != null)
    {
      if(convertedReading < currentHighPressureMin)
      {
        currentHighPressureMin = convertedReading;
      }
      if(convertedReading > currentHighPressureMax)
      {
        currentHighPressureMax = convertedReading;
      }
    }
    else
    {
      currentHighPressureMin = convertedReading;
      currentHighPressureMax = convertedReading;
    }
    currentHighPressureSum+= convertedReading;
    currentHighPressureAvg = currentHighPressureSum/numOfStepsHighPressure;
    highPressureExtrema.put(HIGH_PRESSURE_MIN, currentHighPressureMin);
    highPressureExtrema.put(HIGH_PRESSURE_AVG, currentHighPressureAvg);
    highPressureExtrema.put(HIGH_PRESSURE_MAX, currentHighPressureMax);

    return highPressureExtrema;
  }

  /**
   * Example: adjacent table pressures 100 and 110 with stored temps 500 and 560 (50.0 and 56.0)
   * and pressure 105 give 50 + 6 × (5 / 10) = 53.0.
   */
  public float calculateVaporSaturation(float pressure, Device device)
  {
    float tempSatLine = 0;
    float tempSatLine2 = 0;
    float pressureSatLine = 0;
    float pressureSatLine2 = 0;
    pressure = unitConversionFilter.convertPressureFromPSIAToValue(pressure, UnitConversionFilter.PressureUnit.PSIA, device);
    // Takes the first table pressure above the reading and interpolates between it and the entry
    // before it.
    for(float refpressure : vapSatPressures)
    {
      if(pressure < refpressure)
      {
        pressureSatLine2 = refpressure;
        // indexOf returns the first match, so a repeated pressure value pairs with its earliest
        // temperature.
        int indexOfSatLine2 = vapSatPressures.indexOf(pressureSatLine2);
        tempSatLine2 = (float) vaporTemps.get(indexOfSatLine2) / 10;
        // When the first entry already exceeds the reading, both ends use index 0 and the
        // zero-width interval makes the interpolation NaN; if no entry exceeds it, the zeroed
        // bounds also yield NaN.
        int indexOfSatLine1 = ((indexOfSatLine2 == 0) ? indexOfSatLine2 : indexOfSatLine2 - 1);
        pressureSatLine = vapSatPressures.get(indexOfSatLine1);
        tempSatLine = (float) vaporTemps.get(indexOfSatLine1) / 10;
        break;
      }
    }

    // tempUnitString is read once in initVars, so a later preference change has no effect here.
    if(tempUnitString.equals("Celsius"))
    {
      tempSatLine = unitConversionFilter.convertToCelsius(tempSatLine);
      tempSatLine2 = unitConversionFilter.convertToCelsius(tempSatLine2);
    }
    // Linear interpolation between the two surrounding table entries
    float sat = tempSatLine +
        ((tempSatLine2 - tempSatLine) * ((pressure - pressureSatLine) / (pressureSatLine2 - pressureSatLine)));

    // The check uses the bounding temperatures after any Celsius conversion.
    if (isInvalidSatTemp(tempSatLine, tempSatLine2)) {
      sat = Float.NaN;
    }

    return sat;
  }

  /**
   * Same lookup and interpolation as the vapor version, using the liquid table and temperatures.
   */
  public float calculateLiquidSaturation(float pressure, Device device)
  {
    float tempSatLine = 0;
    float tempSatLine2 = 0;
    float pressureSatLine = 0;
    float pressureSatLine2 = 0;
    pressure = unitConversionFilter.convertPressureFromPSIAToValue(pressure, UnitConversionFilter.PressureUnit.PSIA, device);
    for(float refpressure : liqSatPressures)
    {
      if(pressure < refpressure)
      {
        pressureSatLine2 = refpressure;
        int indexOfSatLine2 = liqSatPressures.indexOf(pressureSatLine2);
        tempSatLine2 = (float) liquidTemps.get(indexOfSatLine2) / 10;
        int indexOfSatLine1 = ((indexOfSatLine2 == 0) ? indexOfSatLine2 : indexOfSatLine2 - 1);
        pressureSatLine = liqSatPressures.get(indexOfSatLine1);
        tempSatLine = (float) liquidTemps.get(indexOfSatLine1) / 10;
        break;
      }
    }

    if(tempUnitString.equals("Celsius"))
    {
      tempSatLine = unitConversionFilter.convertToCelsius(tempSatLine);
      tempSatLine2 = unitConversionFilter.convertToCelsius(tempSatLine2);
    }
    // Linear interpolation between the two surrounding table entries
    float sat = tempSatLine +
        ((tempSatLine2 - tempSatLine) * ((pressure - pressureSatLine) / (pressureSatLine2 - pressureSatLine)));

    if (isInvalidSatTemp(tempSatLine, tempSatLine2)) {
      sat = Float.NaN;
    }

    return sat;
  }

  private boolean isInvalidSatTemp(float tempSatLine, float tempSatLine2) {
    if (tempSatLine <= MIN_SAT_VALUE || tempSatLine >= MAX_SAT_VALUE
        || tempSatLine2 <= MIN_SAT_VALUE || tempSatLine2 >= MAX_SAT_VALUE) {
      return true;
    }
    return false;
  }

  /**
   * Returns (3 × saturation − offset − suction) / 2, with offset 80 or 8.9 for Celsius; e.g.
   * saturation 60 and suction 80 give (180 − 80 − 80) / 2 = 10.
   */
  public Float calculateSuperheatTargetTemp(Float vaporSaturation, Float suctionTemp)
  {
    Float ashrae = (float) 80;
    if(tempUnitString.equals("Celsius"))
    {
      ashrae = (float) 8.9;
    }
    return ((vaporSaturation * 3) - ashrae - suctionTemp) / 2;
  }

  /**
   * Only surfaceTemp is converted to Celsius; vaporTemp is taken as already in the display unit,
   * as calculateVaporSaturation returns it.
   */
  @NonNull
  public Float calculateSuperheatCalcTemp(Float surfaceTemp, Float vaporTemp)
  {
    if(tempUnitString.equals("Celsius"))
    {
      surfaceTemp = unitConversionFilter.convertToCelsius(surfaceTemp);
    }
    return surfaceTemp - vaporTemp;
  }

  /**
   * Liquid minus surface, so a surface colder than the liquid saturation gives a positive value.
   */
  @NonNull
  public Float calculateSubcoolingCalcTemp(Float surfaceTemp, Float liquidTemp)
  {
    if(tempUnitString.equals("Celsius"))
    {
      surfaceTemp = unitConversionFilter.convertToCelsius(surfaceTemp);
    }
    return liquidTemp - surfaceTemp;
  }

  /**
   * The session-type preference chooses which buttons get relabeled; an empty or unknown type
   * changes nothing.
   */
  private void setWidgets()
  {
    DateTimeFormatter fmt = DateTimeFormat.forPattern("YYYY-MM-dd HH:mm:ss");
    DateTime dt = new DateTime();
    String formattedDate = dt.toString(fmt);
    String sessionTypeKey = sharedPreferences.getString("session-type", "");
    String exitText = view.getResources().getString(R.string.main_menu_title);
    switch(sessionTypeKey)
    {
      // The calibration button gets a transparent background and a watermark with the current
      // timestamp.
      case "calibration-session":
      {
        mButtonCalibration = (Button) view.findViewById(R.id.button_exit_calibration);
        if(mButtonCalibration != null)
        {
          mButtonCalibration.setBackgroundColor(view.getResources().getColor(R.color.transparent));
          mButtonCalibration.setText(view.getResources().getString(R.string.screenshot_watermark_text)
                  .concat(" ").concat(formattedDate));
        }
        break;
      }

      // Original texts are saved before overwriting so resetWidgets can put them back.
      case "readings-session":
      {
        mDiscardButton = (Button) view.findViewById(R.id.readings_exit_btn);
        discardText = mDiscardButton.getText().toString();
        mDiscardButton.setText(exitText);

        mSaveButton = (Button) view.findViewById(R.id.readings_save_btn);
        saveText = mSaveButton.getText().toString();
        mSaveButton.setText(formattedDate);
        break;
      }

      case "vacuum-session":
      {
        mDiscardButton = (Button) view.findViewById(R.id.vacuum_session_discard_button);
        discardText = mDiscardButton.getText().toString();
        mDiscardButton.setText(exitText);

        mSaveButton = (Button) view.findViewById(R.id.vacuum_session_save_button);
        saveText = mSaveButton.getText().toString();
        mSaveButton.setText(formattedDate);
        break;
      }
    }
  }

  /**
   * Calibration restores a fixed label and dark grey background; every other type restores saved
   * texts, but only if both buttons were found earlier.
   */
  private void resetWidgets()
  {
    String sessionTypeKey = sharedPreferences.getString("session-type", "");
    switch(sessionTypeKey)
    {
      case "calibration-session":
      {
        if(mButtonCalibration != null)
        {
          mButtonCalibration.setBackgroundColor(view.getResources().getColor(R.color.grey_dark));
          mButtonCalibration.setText("Exit Calibration");
        }
        break;
      }

      default:
      {
        if(mDiscardButton != null && mSaveButton != null)
        {
          mDiscardButton.setText(discardText);
          mSaveButton.setText(saveText);
        }
        break;
      }
    }
  }


  /**
   * Names the file from the current time to the second, so two captures in the same second share
   * one name and the later overwrites the earlier.
   */
  private String writeScreenshotToSDCard(Bitmap screenshotBitmap)
  {

    GregorianCalendar gc = new GregorianCalendar();
    DateTime dt = new DateTime (gc.getTime());
    // Fields are not zero-padded, so single-digit values appear as one digit.
    DateTimeFormatter fmt = DateTimeFormat.forPattern("Y-M-d-H-m-s");
    String formattedDate = fmt.print(dt);
    String SDCardPath = Environment.getExternalStorageDirectory().toString();
    String screenshotFolder = view.getContext().getResources().getString(R.string.screenshot_folder);
    File file = new File(SDCardPath + File.separator + screenshotFolder);
    // The result of mkdirs is not checked; an existing folder is fine.
    file.mkdirs();
    String filename = formattedDate.concat(".jpg");
    String savePath = SDCardPath + File.separator + screenshotFolder + File.separator + filename;
    File destination = new File(file, filename);
    if(screenshotBitmap == null)
    {
      return savePath;
    }
    // The stream closes automatically; an IOException is only printed and the path is still
    // returned.
    try (FileOutputStream fos = new FileOutputStream(destination))
    {
      screenshotBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
      fos.flush();
    } catch (IOException e)
    {
      e.printStackTrace();
    }

    return savePath;
  }

  /**
   * Pressure tables are shared by all refrigerants, while the temperature lists come from the
   * saved refrigerant; if the lookup returns null, the lists stay unset.
   */
  private void initVars()
  {
    preferences = new DefaultSharedPreferenceService(sharedPreferences);
    numOfStepsLowPressure = 0;
    numOfStepsHighPressure = 0;
    currentLowPressureSum = 0f;
    currentHighPressureSum = 0f;
    vapSatPressures = yellowJacketDataRepo.findAllVapSatPressures();
    liqSatPressures = yellowJacketDataRepo.findAllLiqSatPressures();
    // The default of -1 skips the repository lookup in findRefrigerant.
    int refrigerantID = preferences.getInt("session-settings-refrigerant", -1);
    Refrigerant refrigerant = findRefrigerant(refrigerantID);
    if(refrigerant != null)
    {
      vaporTemps = refrigerant.getVapSat();
      liquidTemps = refrigerant.getLiqSat();
    }

    tempUnitString = preferences.getString("settings_prefereneces_temperature_string", "Fahrenheit");
    pressureUnitString = preferences.getString("settings_preferences_pressure_string_key", "PSIG");

  }

  /**
   * A negative id yields a new Refrigerant instead of a repository record.
   */
  private Refrigerant findRefrigerant(int refrigerantID)
  {
    Refrigerant refrigerant = new Refrigerant();
    if(refrigerantID >= 0)
    {
      refrigerant = yellowJacketDataRepo.findRefrigerantById(refrigerantID);
    }
    return refrigerant;
  }

  /**
   * Converts using the user's chosen pressure unit, whereas the saturation methods pass PSIA.
   */
  private Float convertPressureReading(Float reading, Device device)
  {
    UnitConversionFilter.PressureUnit pressureUnits;
        pressureUnits = unitConversionFilter.convertPressureStringToPressureUnit(pressureUnitString);
    reading = unitConversionFilter.convertPressureFromPSIAToValue(reading, pressureUnits, device);
    return reading;
  }

  /**
   * Swaps only the temperature lists; the pressure tables loaded in initVars stay as they are.
   */
  public void updateRefrigerant(Refrigerant refrigerant)
  {
    vaporTemps = refrigerant.getVapSat();
    liquidTemps = refrigerant.getLiqSat();

  }

}
