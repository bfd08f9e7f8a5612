// Grilla de programación (ProgramacionFragment).

// Una celda con más de cuatro horarios (ul#celda<fila><dia>) los rota: cada 2 s el primero pasa al final.
function agregar_marquee(fila, dia) {
    var lista = document.getElementById('celda' + fila + dia);
    if (!lista) {
        return;
    }
    lista.className += ' marquee';
    setInterval(function () {
        if (lista.children.length > 1) {
            lista.appendChild(lista.children[0]);
        }
    }, 2000);
}

// Muestra los bloques de precios (tarifas1..tarifasN, N en #cantidad) de a uno, cada 5 s.
document.addEventListener('DOMContentLoaded', function () {
    var campo = document.getElementById('cantidad');
    var cantidad = campo ? parseInt(campo.value, 10) || 0 : 0;
    var actual = 0;

    function mostrar() {
        for (var i = 1; i <= cantidad; i++) {
            var bloque = document.getElementById('tarifas' + i);
            if (bloque) {
                bloque.style.display = (i === actual + 1) ? 'block' : 'none';
            }
        }
        actual = (actual + 1) % cantidad;
    }

    if (cantidad > 0) {
        mostrar();
        setInterval(mostrar, 5000);
    }
});
