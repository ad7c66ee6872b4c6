/*
 * Carries account lookup fields: id, email, name and birth date. The three-argument constructor
 * delegates to the four-argument one and passes null for id, so only the four-argument form sets
 * an id.
 */
package ixdalin.yface.api.dto;

public class FindAccountDto {

    public String id;
    public String email;
    public String name;
    public String birthDate;

    public FindAccountDto(String email, String name, String birthDate) {
        this(null, email, name, birthDate);
    }

    public FindAccountDto(String id, String email, String name, String birthDate) {
        this.id = id;
        this.email = email;
        this.name = name;
        this.birthDate = birthDate;
    }

}
