package co.norrorel.shipperclient.constant;

import co.norrorel.shipperclient.model.City;
import co.norrorel.shipperclient.model.Vehicle;

import net.nashlegend.anypref.a_2;
import net.nashlegend.anypref.c_2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.Set;

public class CityVehicleStore {

    /**
     * Reads back a vehicle written by saveVehicle; the store is keyed by vehicle type, so passing
     * any other number yields a Vehicle filled with defaults (0, empty strings, 0F).
     */
    public static Vehicle loadVehicle(int vehicleType) {
        net.nashlegend.anypref.c_2 store = a_2.a("key.vehicle." + vehicleType);
        Vehicle vehicle = new Vehicle();
        vehicle.setId(store.a("id", 0));
        vehicle.setLoadDescription(store.a("loadDescription", ""));
        vehicle.setCapacity(store.a("capacity", ""));
        vehicle.setVolume(store.a("volume", 0F));
        vehicle.setVolumeDescription(store.a("volumeDescription", ""));
        vehicle.setVehicleName(store.a("vehicleName", ""));
        vehicle.setVehicleType(store.a("vehicleType", 0));
        return vehicle;
    }

    public static City loadCurrentCity() {
        net.nashlegend.anypref.c_2 store = a_2.a("key.current.city");
        City city = new City();
        city.setId(store.a("id", 0));
        city.setCityCode(store.a("cityCode", ""));
        city.setCityName(store.a("cityName", ""));
        city.setIsEnable(store.a("isEnable", 0));
        city.setCreateTime(store.a("createTime", ""));
        city.setUpdateTime(store.a("updateTime", ""));
        return city;
    }

    /**
     * 列出城市下保存的车型Code
     *
     * @return 以序号排好序的车型Code
     */
    public static ArrayList listVehicleCodes(String cityCode) {
        ArrayList codes = new ArrayList();
        ArrayList temp = new ArrayList();
        // Same store name that saveVehicleIndex writes to; each city code is a key holding a set
        // of "index_type" strings.
        c_2 store = a_2.a("key.city.vehicle.");
        // A city with nothing saved returns an empty list rather than null.
        Set set = store.a(cityCode, (Set) null);
        if (set != null) {
            for (Object s : set) {
                temp.add((String) s);
            }
            // A set has no order, so the index prefix is the only record of position; e.g.
            // {"10_4", "2_7"} sorts to 2 before 10 and yields ["7", "4"].
            Collections.sort(temp, new Comparator() {
                @Override
                public int compare(Object l, Object r) {
                    // 按序号的数值排序，"10_" 才不会排在 "2_" 之前
                    return Integer.parseInt(((String) l).split("_")[0])
                            - Integer.parseInt(((String) r).split("_")[0]);
                }
            });
            for (Object t : temp) {
                // Keeps only the part after the underscore, which saveVehicleIndex fills with the
                // vehicle type.
                String code = ((String) t).split("_")[1];
                codes.add(code);
            }
        }
        return codes;
    }

    /**
     * The position argument becomes part of the store name; saveVehicles passes the vehicle type
     * so loadVehicle can find it again.
     */
    private static void saveVehicle(Vehicle item, int position) {
        a_2.a("key.vehicle." + position).d()
                .b("id", item.getId())
                .b("vehicleType", item.getVehicleType())
                .b("vehicleName", item.getVehicleName())
                .b("capacity", item.getCapacity())
                .b("volume", item.getVolume())
                .b("loadDescription", item.getLoadDescription())
                .b("volumeDescription", item.getVolumeDescription())
                .b();
    }

    public static void saveCurrentCity(City item) {
        a_2.a("key.current.city").d()
                .b("id", item.getId())
                .b("cityCode", item.getCityCode())
                .b("cityName", item.getCityName())
                .b("isEnable", item.getIsEnable())
                .b("createTime", item.getCreateTime())
                .b("updateTime", item.getUpdateTime())
                .b();
    }

    /**
     * A later vehicle with the same type overwrites an earlier one's stored fields.
     */
    public static void saveVehicles(ArrayList<Vehicle> vehicles) {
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
        // The index prefix keeps duplicate types as separate entries and lets listVehicleCodes
        // restore this list order; the whole set for the city is replaced.
        c_2 store = a_2.a("key.city.vehicle.");
        Set<String> set = new HashSet<>();
        for (int i = 0; i < vehicles.size(); i++) {
            String item = i + "_" + vehicles.get(i).getVehicleType();
            set.add(item);
        }
        store.b(cityCode, set);
    }

}
