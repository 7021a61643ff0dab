package com.example.demo;

import org.springframework.boot.autoconfigure.SpringBootApplication;

/**
 * The README's example: an application in its own package that only adds the starter, a datasource
 * and the mapper location.
 */
@SpringBootApplication
public class DemoApplication {
}
