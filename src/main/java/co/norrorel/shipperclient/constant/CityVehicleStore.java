/*
 * Saves and restores vehicle types, the current city and each city's vehicle order in named
 * preference stores. Each vehicle lives in its own store "key.vehicle.<vehicleType>", the current
 * city in "key.current.city", and each city's order in "key.city.vehicle." under the city code.
 * saveVehicleIndex records the order as "index_type" strings because a string set has no order,
 * and listVehicleCodes sorts them back by index. The loaders never return null: fields that were
 * never saved come back as 0, 0F or "".
 */
package co.norrorel.shipperclient.constant;

import co.norrorel.shipperclient.model.City;
import co.norrorel.shipperclient.model.Vehicle;

import net.nashlegend.anypref.AnyPref;
import net.nashlegend.anypref.SharedPrefs;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.Set;

public class CityVehicleStore {

    /**
     * Reads the store that saveVehicles wrote for this type; for a type never saved it returns a
     * Vehicle with id 0 and empty strings.
     */
    public static Vehicle loadVehicle(int vehicleType) {
        SharedPrefs store = AnyPref.getPrefs("key.vehicle." + vehicleType);
        Vehicle vehicle = new Vehicle();
        vehicle.setId(store.getInt("id", 0));
        vehicle.setLoadDescription(store.getString("loadDescription", ""));
        vehicle.setCapacity(store.getString("capacity", ""));
        vehicle.setVolume(store.getFloat("volume", 0F));
        vehicle.setVolumeDescription(store.getString("volumeDescription", ""));
        vehicle.setVehicleName(store.getString("vehicleName", ""));
        vehicle.setVehicleType(store.getInt("vehicleType", 0));
        return vehicle;
    }

    /**
     * Mirrors saveCurrentCity field by field; before any save it returns a City with id 0 and an
     * empty cityCode.
     */
    public static City loadCurrentCity() {
        SharedPrefs store = AnyPref.getPrefs("key.current.city");
        City city = new City();
        city.setId(store.getInt("id", 0));
        city.setCityCode(store.getString("cityCode", ""));
        city.setCityName(store.getString("cityName", ""));
        city.setIsEnable(store.getInt("isEnable", 0));
        city.setCreateTime(store.getString("createTime", ""));
        city.setUpdateTime(store.getString("updateTime", ""));
        return city;
    }

    /**
     * 列出城市下保存的车型Code
     *
     * @return 以序号排好序的车型Code
     */
    public static ArrayList listVehicleCodes(String cityCode) {
        // The result is a raw list of Strings and stays empty when the city has no saved set.
        ArrayList codes = new ArrayList();
        ArrayList temp = new ArrayList();
        SharedPrefs store = AnyPref.getPrefs("key.city.vehicle.");
        Set set = store.getStringSet(cityCode, null);
        if (set != null) {
            for (Object s : set) {
                temp.add((String) s);
            }
            // Example: {"10_5", "0_1", "2_3"} sorts by index to 0, 2, 10 and yields ["1", "3",
            // "5"].
            Collections.sort(temp, new Comparator() {
                @Override
                public int compare(Object l, Object r) {
                    // 按序号的数值排序，"10_" 才不会排在 "2_" 之前
                    return Integer.parseInt(((String) l).split("_")[0])
                            - Integer.parseInt(((String) r).split("_")[0]);
                }
            });
            for (Object t : temp) {
                // Takes the text after the first underscore, which is the vehicle type written by
                // saveVehicleIndex.
                String code = ((String) t).split("_")[1];
                codes.add(code);
            }
        }
        return codes;
    }

    /**
     * saveVehicles passes the vehicle type as position, so the store name matches the one
     * loadVehicle reads.
     */
    private static void saveVehicle(Vehicle item, int position) {
        AnyPref.getPrefs("key.vehicle." + position).beginTransaction()
                .putInt("id", item.getId())
                .putInt("vehicleType", item.getVehicleType())
                .putString("vehicleName", item.getVehicleName())
                .putString("capacity", item.getCapacity())
                .putFloat("volume", item.getVolume())
                .putString("loadDescription", item.getLoadDescription())
                .putString("volumeDescription", item.getVolumeDescription())
                .commit();
    }

    public static void saveCurrentCity(City item) {
        AnyPref.getPrefs("key.current.city").beginTransaction()
                .putInt("id", item.getId())
                .putString("cityCode", item.getCityCode())
                .putString("cityName", item.getCityName())
                .putInt("isEnable", item.getIsEnable())
                .putString("createTime", item.getCreateTime())
                .putString("updateTime", item.getUpdateTime())
                .commit();
    }

    public static void saveVehicles(ArrayList<Vehicle> vehicles) {
        // Vehicles that share a vehicleType land in the same store, so the last one in the list
        // wins.
        for (Vehicle vehicle : vehicles) {
            saveVehicle(vehicle, vehicle.getVehicleType());
        }
    }

    /**
     * 保存城市下的车型及其顺序
     *
     * @param vehicles 车型
     */
    public static void saveVehicleIndex(ArrayList<Vehicle> vehicles, String cityCode) {
        SharedPrefs store = AnyPref.getPrefs("key.city.vehicle.");
        Set<String> set = new HashSet<>();
        for (int i = 0; i < vehicles.size(); i++) {
            // The index prefix keeps entries unique and lets listVehicleCodes restore the list
            // order that the HashSet loses.
            String item = i + "_" + vehicles.get(i).getVehicleType();
            set.add(item);
        }
        // Replaces any set saved earlier under this city code.
        store.putStringSet(cityCode, set);
    }

}
