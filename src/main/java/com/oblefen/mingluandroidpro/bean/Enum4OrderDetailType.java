/*
 * Maps order detail kinds to int codes 0 to 3 and back; value gives a constant's code and fromInt
 * decodes one.
 */
package com.oblefen.mingluandroidpro.bean;

public  enum  Enum4OrderDetailType {

    REAL(0),
    COMADD(1),
    COMPERSON(2),
    LIANGZI(3);

    private int code ;
    Enum4OrderDetailType(int code){
        this.code=code;
    }
    public int value(){
        return code;
    }

    /**
     * Unknown codes fall back to REAL instead of throwing, so fromInt(7) returns REAL while
     * fromInt(2) returns COMPERSON.
     */
    public static   Enum4OrderDetailType fromInt(int code){
        Enum4OrderDetailType typeEnum =Enum4OrderDetailType.REAL ;
        switch (code){
            case 0:
                typeEnum = REAL;
                break;
            case 1:
                typeEnum = COMADD;
                break;
            case 2:
                typeEnum = COMPERSON;
                break;
            case 3:
                typeEnum = LIANGZI;
                break;
            default:
                typeEnum =REAL ;
        }
        return typeEnum;
    }

}
