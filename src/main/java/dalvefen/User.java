/*
 * Holds one person's profile: personal details, current diet targets, a map of days, and the
 * custom food root and custom meals model, all serialized together. The constructor copies its
 * arguments and works out age in whole years from the birth date. setDiet copies the current
 * targets (totalCals, fat, protein, carbs and their percentages) into a day's record, and getDiet
 * copies them back out. Both are keyed by the same date string and do nothing unless that day is
 * already in days.
 */
package dalvefen;

import java.io.Serializable;
import java.util.Calendar;
import java.util.HashMap;

/** A profile: the person, the diet's targets, the days with their meals, and the custom foods and meals. */
public class User implements Serializable {
    /**
     * Fixed, so that serialized profiles are matched to this class when they are read back.
     */
    private static final long serialVersionUID = 1L;
    public String firstName;
    public String lastName;
    public double height;
    public double weight;
    public int bPressure;
    public int bSugar;
    public int metabolism;
    public int activity;
    public int bday;
    public int bmonth;
    public int byear;
    public int gender;
    public int units;
    public int age;
    /** Suggested calories. */
    public int scals;
    public double totalCals;
    public double protein;
    public int proteinp;
    public double fat;
    public int fatp;
    public double carbs;
    public int carbsp;
    public int diettype;
    public int cfcount;
    public TTModel custom_m;
    /**
     * Raw map from a date string to a per-day HashMap. Neither setDiet nor getDiet creates an
     * entry here.
     */
    private HashMap days = new HashMap();
    private FoodNode customFoodRoot;

    public User(String firstName, String lastName, double height, double weight, int bPressure,
            int bSugar, int metabolism, int activity, int bday, int bmonth, int byear,
            int gender, int units) {
        this.firstName = firstName;
        this.lastName = lastName;
        this.height = height;
        this.weight = weight;
        this.bPressure = bPressure;
        this.bSugar = bSugar;
        this.metabolism = metabolism;
        this.activity = activity;
        this.bday = bday;
        this.bmonth = bmonth;
        this.byear = byear;
        this.gender = gender;
        this.units = units;
        Calendar now = Calendar.getInstance();
        Calendar bd = Calendar.getInstance();
        // Calendar months count from 0, so bmonth is taken as counting from 1 and shifted down by
        // one.
        bd.set(byear, bmonth - 1, bday);
        // Takes the difference in years, then subtracts one if this year's birthday has not come
        // yet. Someone born in June, on a March day, gets the year difference minus 1.
        age = now.get(Calendar.YEAR) - bd.get(Calendar.YEAR);
        bd.add(Calendar.YEAR, age);
        if (now.before(bd)) {
            age--;
        }
    }

    /** The profile's file name in ~/.dalveFen_profiles/. */
    public String getNames() {
        // Spaces become underscores in each name part, and the parts are joined by one underscore:
        // "A B" and "C" give A_B_C.
        return firstName.replaceAll(" ", "_") + "_" + lastName.replaceAll(" ", "_");
    }

    /** Each day, by its date written dd MMMMM yyyy, to its targets and its meals' model. */
    public HashMap getDays() {
        return days;
    }

    public TTModel getCustom() {
        return custom_m;
    }

    public FoodNode getCustomFoodRoot() {
        return customFoodRoot;
    }

    public void setCustomFoodRoot(FoodNode customFoodRoot) {
        this.customFoodRoot = customFoodRoot;
    }

    /** Writes the current targets into that day's record, where there is one. */
    public void setDiet(String date) {
        HashMap day = (HashMap) days.get(date);
        if (day != null) {
            // Values are boxed into the map. getDiet reads them back through Number, so it accepts
            // both the doubles and the ints stored here.
            day.put("calories", totalCals);
            day.put("fat", fat);
            day.put("protein", protein);
            day.put("carbs", carbs);
            day.put("carbsp", carbsp);
            day.put("fatp", fatp);
            day.put("proteinp", proteinp);
        }
    }

    /** Takes that day's stored targets back as the current targets. */
    public void getDiet(String date) {
        HashMap day = (HashMap) days.get(date);
        if (day != null) {
            // All seven keys must be present in the day's map, since a missing one yields null
            // before unboxing.
            totalCals = ((Number) day.get("calories")).doubleValue();
            fat = ((Number) day.get("fat")).doubleValue();
            protein = ((Number) day.get("protein")).doubleValue();
            carbs = ((Number) day.get("carbs")).doubleValue();
            carbsp = ((Number) day.get("carbsp")).intValue();
            fatp = ((Number) day.get("fatp")).intValue();
            proteinp = ((Number) day.get("proteinp")).intValue();
        }
    }
}
