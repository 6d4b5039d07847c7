/*
 * Describes one opera category for the type spinner: a typeId mapped to a display name, plus a
 * count of operas shown next to it.
 */
package com.telnovan.huangmei.mvvm.opera;

public class OperaType {
    public OperaType(int type){
        typeId = type ;
        // Starts at 1 so the entry created for a type's first opera already counts it.
        operaCount = 1 ;
        switch (type){
            case -1:
                name =  "全部类型" ;
                break ;
            case 0:
                name = "唱段";
                break;
            case 1:
                name = "全本" ;
                break ;
            case 2:
                name = "访谈" ;
                break ;
            case 3:
                name = "黄梅歌曲" ;
                break ;
            case 4:
                name = "黄梅调" ;
                break ;
            case 5:
                name = "其他" ;
                break ;
            default:
                name =  "其他" ;
                break;
        }
    }

    @Override
    public boolean equals(Object obj) {
        if(!(obj instanceof OperaType)){
            return false ;
        }else{
            // Equality uses typeId only, which lets contains and indexOf find an entry through a
            // fresh instance.
            return ((OperaType) obj).typeId == this.typeId ;
        }
    }

    @Override
    public String toString() {
        // Spinner label, such as 唱段(2).
        return name + "(" + operaCount + ")";
    }

    int typeId ;
    String name ;
    int operaCount ;
}
