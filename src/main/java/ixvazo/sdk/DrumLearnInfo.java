package ixvazo.sdk;

/** Filled by filldrum for key 11, 12, 17 and 18 messages: the sensor, the drum id and the learning status. */
public class DrumLearnInfo {
    private int sensorid = 0;
    private int id = 0;
    private int status = 0;

    public int getSensorid() { return sensorid; }
    public int getId() { return id; }
    public int getStatus() { return status; }
}
