/*
 * Models a vehicle type with its load and volume data, filled from JSON by fromJson or through
 * setters; the static typeLabel maps numeric type codes to display labels without needing an
 * instance.
 */
package co.norrorel.shipperclient.model;

import org.json.JSONObject;

/**
 * A vehicle type offered in a city. volume is the cargo space in cubic metres; capacity is shown
 * as sent, e.g. "1.5吨".
 */
public class Vehicle {
    private int id;
    private int vehicleType;
    private String vehicleName;
    private String capacity;
    private float volume;
    private String loadDescription;
    private String volumeDescription;

    public Vehicle() {
    }

    /**
     * Missing numbers become 0 and missing strings become empty strings.
     */
    public static Vehicle fromJson(JSONObject jsonObject) {
        Vehicle vehicle = new Vehicle();
        // optInt returns 0 for a missing id, so an id of 0 can mean none was sent.
        vehicle.id = jsonObject.optInt("id");
        vehicle.vehicleType = jsonObject.optInt("vehicleType");
        vehicle.vehicleName = jsonObject.optString("vehicleName");
        vehicle.capacity = jsonObject.optString("capacity");
        // optDouble gives a double that is narrowed to float, so a value such as 2.5 is kept
        // exactly while long decimals may lose precision; a missing volume gives 0.
        vehicle.volume = (float) jsonObject.optDouble("volume", 0);
        vehicle.loadDescription = jsonObject.optString("loadDescription");
        vehicle.volumeDescription = jsonObject.optString("volumeDescription");
        return vehicle;
    }

    /**
     * The label of a vehicle type code; an unknown code gives an empty label.
     */
    public static String typeLabel(int vehicleType) {
        // The codes are sparse, so a code with no case, such as 4 or 32, falls to default; callers
        // get an empty label, never an exception.
        switch (vehicleType) {
            case 1:
                return "三轮";
            case 2:
                return "面包";
            case 3:
                return "金杯";
            case 5:
                return "平板";
            case 6:
                return "货车";
            case 31:
                return "依维柯";
            case 41:
                return "厢货";
            case 42:
                return "大厢货";
            case 51:
                return "微型平板";
            case 52:
                return "小型平板";
            case 53:
                return "标准平板";
            default:
                return "";
        }
    }

    public int getId() {
        return id;
    }

    /**
     * The setters let callers build or edit a Vehicle without JSON; fromJson writes the fields
     * directly and does not go through them.
     */
    public void setId(int id) {
        this.id = id;
    }

    public int getVehicleType() {
        return vehicleType;
    }

    public void setVehicleType(int vehicleType) {
        this.vehicleType = vehicleType;
    }

    public String getVehicleName() {
        return vehicleName;
    }

    public void setVehicleName(String vehicleName) {
        this.vehicleName = vehicleName;
    }

    public String getCapacity() {
        return capacity;
    }

    public void setCapacity(String capacity) {
        this.capacity = capacity;
    }

    public float getVolume() {
        return volume;
    }

    public void setVolume(float volume) {
        this.volume = volume;
    }

    public String getLoadDescription() {
        return loadDescription;
    }

    public void setLoadDescription(String loadDescription) {
        this.loadDescription = loadDescription;
    }

    public String getVolumeDescription() {
        return volumeDescription;
    }

    public void setVolumeDescription(String volumeDescription) {
        this.volumeDescription = volumeDescription;
    }
}
