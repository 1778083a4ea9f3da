package ru.telvolin.search.data.models.location;

public enum DetectionTechnologyEnum {
    LBS,    // мобильный 2G/3G/4G интернет
    GPS,    // спутник
    WIFI    // wi-fi
}
