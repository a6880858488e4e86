package co.norrorel.shipperclient.utils;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 货物种类: code → name, in the order the cargo dialog lists them. Code 0 means none chosen.
 */
public class CargoTypes {

    /**
     * Public and mutable. Insertion order is the listing order.
     */
    public static LinkedHashMap<Integer, String> typeNames = new LinkedHashMap<>();

    static {
        typeNames.put(1, "食品饮料");
        typeNames.put(2, "家具家电");
        typeNames.put(3, "建材五金");
        typeNames.put(4, "服装鞋帽");
        typeNames.put(5, "日用百货");
        typeNames.put(6, "电子产品");
        typeNames.put(7, "机械设备");
        typeNames.put(8, "其他");
    }

    /**
     * @return the code of the name, or 0 for an unknown name
     */
    public static int getType(String name) {
        // Linear scan in listing order. A null or unknown name matches nothing and gives 0.
        Iterator iterator = typeNames.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry entry = (Map.Entry) iterator.next();
            if (entry.getValue().equals(name)) {
                return (Integer) entry.getKey();
            }
        }
        return 0;
    }

    /**
     * @return the name of the code, or "" for an unknown code
     */
    public static String getName(int type) {
        // Code 0 and any other unknown code give "".
        String name = typeNames.get(type);
        return name == null ? "" : name;
    }
}
